// Stand-in for Minecraft's RegistrySetBuilder: the bootstraps of data-driven registry entries, run to list the entries they register.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<RegistryBootstrap<?>> bootstraps = new ArrayList<>();

    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        bootstraps.add(bootstrap);
        return this;
    }

    /** Runs every bootstrap: the entries they register, by key, in order. Tags are looked up in the built-in registries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<ResourceKey<?>, Object> entries() {
        Map<ResourceKey<?>, Object> out = new LinkedHashMap<>();
        for (RegistryBootstrap<?> bootstrap : bootstraps) {
            ((RegistryBootstrap) bootstrap).run(new BootstrapContext<Object>() {
                public Holder.Reference<Object> register(ResourceKey<Object> key, Object value) {
                    if (out.put(key, value) != null) {
                        throw new IllegalStateException("Duplicate registration " + key);
                    }
                    return new Holder.Reference<>(key, value);
                }

                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry) {
                    Registry<S> found = (Registry<S>) BuiltInRegistries.REGISTRY.get(registry.identifier());
                    return tag -> new HolderSet.Named<>(found, tag);
                }
            });
        }
        return out;
    }
}
