// Stand-in for Minecraft's Registry: an ordered map from Identifier to entry, with holders and tags.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private final Function<T, Holder.Reference<T>> intrusive;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /** A registry whose entries may carry their own holder (blocks, items, entity types). */
    public Registry(ResourceKey<? extends Registry<T>> key, Function<T, Holder.Reference<T>> intrusive) {
        this.key = key;
        this.intrusive = intrusive;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public static <T, V extends T> V register(Registry<T> registry, Identifier id, V value) {
        registry.add(id, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T, V extends T> V register(Registry<? super T> registry, ResourceKey<T> key, V value) {
        ((Registry<Object>) registry).add(key.identifier(), value);
        return value;
    }

    @SuppressWarnings("unchecked")
    public synchronized Holder.Reference<T> add(Identifier id, T value) {
        // Registration is never closed here, whereas the game freezes its registries after loading
        // and throws on any later add.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        }
        Holder.Reference<T> ref = intrusive != null ? intrusive.apply(value) : null;
        ResourceKey<T> entryKey = ResourceKey.create((ResourceKey<Registry<T>>) key, id);
        // In an intrusive registry, a value without its own holder gets a fresh one here, where
        // the game throws for the missing intrusive holder.
        if (ref == null || !ref.key().equals(entryKey)) {
            ref = new Holder.Reference<>(entryKey, value);
        }
        ref.bind(value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    /** The entry's number, in registration order (-1 when it is not registered). */
    public int getId(T value) {
        int i = 0;
        for (T v : byValue.keySet()) {
            if (v == value) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public T byId(int id) {
        return id < 0 || id >= byValue.size() ? null : byValue.keySet().stream().skip(id).findFirst().orElse(null);
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().identifier();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    /**
     * An unknown id gives null even for blocks or items, where the game's defaulted registries
     * give their default entry.
     */
    public T getValue(Identifier id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public T getValue(ResourceKey<T> key) {
        return getValue(key.identifier());
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(getValue(id));
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return get(key.identifier());
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing registry entry " + key));
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    public int size() {
        return byId.size();
    }

    /** Puts the entries into a tag (the host fills tags from the game's and the mod's tag files). */
    public void bindTag(TagKey<T> tag, Iterable<T> values) {
        for (T value : values) {
            Holder.Reference<T> ref = byValue.get(value);
            if (ref != null) {
                ref.tags.add(tag);
            }
        }
    }

    public Stream<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return byId.values().stream().filter(r -> r.is(tag)).map(r -> (Holder<T>) r);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }
}
