// Stand-in for Minecraft's MapDecorationType: a kind of marker drawn on a map.
package net.minecraft.world.level.saveddata.maps;

public record MapDecorationType(String name) {
}
