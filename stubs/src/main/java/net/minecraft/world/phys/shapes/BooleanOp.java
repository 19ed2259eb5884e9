// Stand-in for Minecraft's BooleanOp: how two shapes are combined (only the union is used).
package net.minecraft.world.phys.shapes;

public enum BooleanOp { OR }
