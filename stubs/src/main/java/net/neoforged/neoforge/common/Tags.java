// Stand-in for NeoForge's Tags: the common (c:) tags the mod reads, filled with the stand-in's vanilla blocks.
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        /**
         * This stub fixes the tag's members in code, while NeoForge fills c:ores from tag data,
         * which lists more ores.
         */
        public static final TagKey<Block> ORES = bind("ores", net.minecraft.world.level.block.Blocks.COAL_ORE, net.minecraft.world.level.block.Blocks.IRON_ORE,
            net.minecraft.world.level.block.Blocks.GOLD_ORE, net.minecraft.world.level.block.Blocks.DIAMOND_ORE,
            net.minecraft.world.level.block.Blocks.DEEPSLATE_DIAMOND_ORE, net.minecraft.world.level.block.Blocks.ANCIENT_DEBRIS);

        private Blocks() {
        }

        private static TagKey<Block> bind(String name, Block... blocks) {
            TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", name));
            BuiltInRegistries.BLOCK.bindTag(tag, List.of(blocks));
            return tag;
        }
    }
}
