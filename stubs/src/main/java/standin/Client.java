// Stand-in host part: the client side of the one process: the client mods' start-up events, a client level with a LocalPlayer that mirrors the server's player, client ticks and keys.
package standin;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class Client {
    private static final Minecraft MC = Minecraft.getInstance();
    private final ServerLevel serverLevel;
    private final ServerPlayer serverPlayer;
    public final ClientLevel level;
    public final LocalPlayer player;

    /** The client's start-up, once per process after the common setup: its setup and registration events on the mod buses, then the first resource load. */
    static void loadMods() {
        ModLoader.postModBusEvent(new FMLClientSetupEvent());
        ModLoader.postModBusEvent(new RegisterKeyMappingsEvent(MC.options));
        ModLoader.postModBusEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        ModLoader.postModBusEvent(new EntityRenderersEvent.RegisterRenderers());
        ModLoader.postModBusEvent(new RegisterItemModelsEvent());
        ModLoader.postModBusEvent(new RegisterGuiLayersEvent(MC.gui.layers));
        MC.reloadResourcePacks();
    }

    /** Joins the server's level as its player: the same entity id and UUID, so payloads about the player reach this copy. */
    Client(ServerLevel serverLevel, ServerPlayer serverPlayer) {
        this.serverLevel = serverLevel;
        this.serverPlayer = serverPlayer;
        level = new ClientLevel(serverLevel.dimension(), 0L, ServerLevel.FLOOR_Y);
        player = new LocalPlayer(level, serverPlayer.getUUID(), serverPlayer.getPlainTextName());
        player.setId(serverPlayer.getId());
        mirror();
        level.addFreshEntity(player);
        MC.level = level;
        MC.player = player;
        PacketDistributor.clientPlayer = () -> player;
    }

    /** One client tick after a server tick: the server's news of its player, the client player's tick events, then the client's tick. */
    public void tick() {
        mirror();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        MC.tick();
    }

    /** What the server tells the client of its own player and level each tick: time, position, turn, effects, equipment. */
    private void mirror() {
        level.setTimeFromServer(serverLevel.getGameTime(), serverLevel.getDayTime());
        player.yBodyRotO = player.yBodyRot;
        player.setOldPosAndRot();
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        player.setYRot(serverPlayer.getYRot());
        player.setXRot(serverPlayer.getXRot());
        player.setYHeadRot(serverPlayer.getYHeadRot());
        player.yBodyRot = serverPlayer.yBodyRot;
        player.setOnGround(serverPlayer.onGround());
        player.setShiftKeyDown(serverPlayer.isShiftKeyDown());
        player.setSprinting(serverPlayer.isSprinting());
        player.getActiveEffectsMap().clear();
        player.getActiveEffectsMap().putAll(serverPlayer.getActiveEffectsMap());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            player.setItemSlot(slot, serverPlayer.getItemBySlot(slot).copy());
        }
    }

    /** A key of a mapping in the options goes down or up; the mapping is named in full or by its last part ("kick" for key.funnypotion.kick). */
    public KeyMapping key(String name, boolean down) {
        KeyMapping mapping = MC.options.keyMappings.stream().filter(m -> m.getName().equals(name) || m.getName().endsWith("." + name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
        mapping.setDown(down);
        return mapping;
    }
}
