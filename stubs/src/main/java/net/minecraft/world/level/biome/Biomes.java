// Stand-in for Minecraft's Biomes: the biomes the stand-in knows, in their registry (its world is all plains).
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final Registry<Biome> REGISTRY = new Registry<>(Registries.BIOME);
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> SWAMP = register("swamp");

    private Biomes() {
    }

    private static ResourceKey<Biome> register(String name) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        Registry.register(REGISTRY, key, new Biome());
        return key;
    }
}
