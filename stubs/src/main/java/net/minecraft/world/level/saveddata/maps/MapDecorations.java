// Stand-in for Minecraft's MapDecorations: the markers kept on one map item, by key.
package net.minecraft.world.level.saveddata.maps;

import java.util.Map;

import net.minecraft.core.Holder;

public record MapDecorations(Map<String, Entry> decorations) {
    public static final MapDecorations EMPTY = new MapDecorations(Map.of());

    public record Entry(Holder<MapDecorationType> type, double x, double z, float rotation) {
    }
}
