// Stand-in for Minecraft's Structure: a kind of generated structure (a registry key type here; the stand-in generates none).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
