// Stand-in for Minecraft's FallingBlock: the test whether a falling block can fall into a space.
package net.minecraft.world.level.block;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
    protected FallingBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState oldState, boolean moved) {
        level.scheduleTick(pos, this, 2);
    }

    /** Falls when the space below is free. */
    @Override
    protected void tick(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
        if (isFree(level.getBlockState(pos.below())) && pos.getY() > level.getMinY()) {
            net.minecraft.world.entity.item.FallingBlockEntity.fall(level, pos, state);
        }
    }

    /** Air, fire, fluids and replaceable blocks let a block fall through. */
    public static boolean isFree(BlockState state) {
        return state.isAir() || state.is(Blocks.FIRE) || state.getFluidState().is(FluidTags.WATER) || state.getFluidState().is(FluidTags.LAVA)
            || state.canBeReplaced();
    }
}
