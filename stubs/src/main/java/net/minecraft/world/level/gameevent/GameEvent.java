// Stand-in for Minecraft's GameEvent: a vibration-making world event (recorded by the level as "gameevent").
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");

    /** Who caused the event and the block state involved. */
    public record Context(net.minecraft.world.entity.Entity sourceEntity, net.minecraft.world.level.block.state.BlockState affectedState) {
        public static Context of(net.minecraft.world.entity.Entity source, net.minecraft.world.level.block.state.BlockState state) {
            return new Context(source, state);
        }
    }

    private static Holder.Reference<GameEvent> register(String name) {
        // Minecraft adds each event to the game-event registry; this only builds the holder.
        Holder.Reference<GameEvent> ref = new Holder.Reference<>(ResourceKey.create(Registries.GAME_EVENT, Identifier.withDefaultNamespace(name)), new GameEvent(16));
        return ref;
    }
}
