// Stand-in for Minecraft's RegistryAccess: the level's registries, looked up by key (the stand-in's are the built-in ones).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
            return Optional.ofNullable((Registry<T>) BuiltInRegistries.REGISTRY.get(key.identifier()));
        }
    };

    /** The registered holder of the key, from the key's registry; throws when it is not there. */
    default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.registry());
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.registry());
        }
        return registry.getOrThrow(key);
    }
}
