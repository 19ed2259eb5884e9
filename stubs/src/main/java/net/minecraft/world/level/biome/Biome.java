// Stand-in for Minecraft's Biome: a kind of land (the stand-in keeps no climate or features).
package net.minecraft.world.level.biome;

public class Biome {
}
