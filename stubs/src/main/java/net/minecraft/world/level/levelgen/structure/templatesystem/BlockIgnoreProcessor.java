// Stand-in for Minecraft's BlockIgnoreProcessor: leaves the template's blocks of the given kinds unplaced.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor STRUCTURE_BLOCK = new BlockIgnoreProcessor(List.of(Identifier.withDefaultNamespace("structure_block")));
    public static final BlockIgnoreProcessor AIR = new BlockIgnoreProcessor(List.of(Identifier.withDefaultNamespace("air")));
    private final List<Identifier> toIgnore;

    /**
     * Private here, so only the two shared instances exist; Minecraft's constructor is public and
     * takes a list of blocks.
     */
    private BlockIgnoreProcessor(List<Identifier> toIgnore) {
        this.toIgnore = toIgnore;
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(Level level, BlockPos origin, BlockPos pivot,
        StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings) {
        return toIgnore.contains(BuiltInRegistries.BLOCK.getKey(current.state().getBlock())) ? null : current;
    }
}
