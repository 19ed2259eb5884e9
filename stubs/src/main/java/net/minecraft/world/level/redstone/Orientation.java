// Stand-in for Minecraft's Orientation: the direction a redstone update travels (the stand-in passes null).
package net.minecraft.world.level.redstone;

import net.minecraft.core.Direction;

public record Orientation(Direction front, Direction up) {
}
