// Stand-in for Minecraft's HolderGetter: looks the tags of one registry up by key (as named sets, filled when tags load).
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    HolderSet.Named<T> getOrThrow(TagKey<T> tag);
}
