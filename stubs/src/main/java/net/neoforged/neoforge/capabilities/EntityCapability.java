// Stand-in for NeoForge's EntityCapability: a way to ask an entity for a handler (items...), from a context.
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;

import net.minecraft.world.entity.Entity;

public final class EntityCapability<T, C> {
    private final BiFunction<Entity, C, T> provider;

    EntityCapability(BiFunction<Entity, C, T> provider) {
        this.provider = provider;
    }

    /** The entity's handler, or null when it has none. */
    public T getCapability(Entity entity, C context) {
        return provider.apply(entity, context);
    }
}
