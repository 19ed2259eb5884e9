// Stand-in for Minecraft's StructureProcessor: changes or drops each block of a template as it is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class StructureProcessor {
    /** The block to place for the template's block (positions already in the world), or null to leave the spot alone. */
    public abstract StructureTemplate.StructureBlockInfo processBlock(Level level, BlockPos origin, BlockPos pivot,
        StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings);
}
