// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod reads, filled with the stand-in's vanilla blocks.
package net.minecraft.tags;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final TagKey<Block> LOGS = bind("logs", Blocks.OAK_LOG);

    private BlockTags() {
    }

    private static TagKey<Block> bind(String name, Block... blocks) {
        TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        BuiltInRegistries.BLOCK.bindTag(tag, List.of(blocks));
        return tag;
    }
}
