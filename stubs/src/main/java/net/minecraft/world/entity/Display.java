// Stand-in for Minecraft's Display: an entity that only shows something (a block for BlockDisplay) with a transformation.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    /**
     * Null until set here; in the game it is read from synced data and starts as the identity.
     */
    private Transformation transformation;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setBlockState(BlockState state) {
            this.blockState = state;
        }

        public BlockState getBlockState() {
            return blockState;
        }
    }
}
