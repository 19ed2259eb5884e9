// Stand-in for NeoForge's DeferredHolder: a named registry entry that resolves from its registry once registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    /** The registry's holder for this entry, or empty while the entry is not registered. */
    @SuppressWarnings("unchecked")
    private Optional<Holder.Reference<R>> resolve() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) {
                holder = registry.get(key.identifier()).orElse(null);
            }
        }
        return Optional.ofNullable(holder);
    }

    public boolean isBound() {
        return resolve().isPresent();
    }

    @Override
    public R value() {
        // A registry missing from BuiltInRegistries.REGISTRY ends up here as this unbound-value
        // NullPointerException in this stub, whereas NeoForge's DeferredHolder throws an
        // IllegalStateException for a missing registry.
        return resolve().orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key)).value();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }

    public Optional<T> asOptional() {
        return isBound() ? Optional.of(get()) : Optional.empty();
    }

    public Identifier getId() {
        return key.identifier();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    /** The registry's holder once registered; before that this deferred holder itself, which resolves later. */
    public Holder<R> getDelegate() {
        return resolve().<Holder<R>>map(h -> h).orElse(this);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return resolve().map(h -> h.is(tag)).orElse(false);
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key.equals(other);
    }

    @Override
    public boolean is(Identifier id) {
        return key.identifier().equals(id);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
