// Stand-in for Minecraft's PathType: kinds of cells a path can cross, for path costs.
package net.minecraft.world.level.pathfinder;

public enum PathType { OPEN, WALKABLE, BLOCKED, WATER, LAVA, FENCE, DANGER_FIRE, DAMAGE_FIRE }
