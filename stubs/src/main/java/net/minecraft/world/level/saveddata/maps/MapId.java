// Stand-in for Minecraft's MapId: the number of a map's saved data, kept on the map item.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
