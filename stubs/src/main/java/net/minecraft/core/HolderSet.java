// Stand-in for Minecraft's HolderSet: a set of registry entries; the Named form is a tag, read from its registry when used.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    default boolean contains(Holder<T> holder) {
        return stream().anyMatch(h -> h.value() == holder.value());
    }

    default int size() {
        return (int) stream().count();
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return () -> List.of(holders).stream();
    }

    /** A tag of a registry. */
    record Named<T>(Registry<T> registry, TagKey<T> key) implements HolderSet<T> {
        @Override
        public Stream<Holder<T>> stream() {
            return registry.getTagOrEmpty(key);
        }
    }
}
