// Stand-in for Minecraft's BiomeTags: the biome tags the mod reads, over the stand-in's biomes.
package net.minecraft.tags;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

public final class BiomeTags {
    public static final TagKey<Biome> HAS_SWAMP_HUT = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("has_structure/swamp_hut"));

    static {
        Biomes.REGISTRY.bindTag(HAS_SWAMP_HUT, List.of(Biomes.REGISTRY.getValue(Biomes.SWAMP)));
    }

    private BiomeTags() {
    }
}
