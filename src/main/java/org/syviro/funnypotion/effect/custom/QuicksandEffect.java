/*
 * Turns blocks into falling blocks when the block under them is free. This happens every tick for
 * blocks just under the bearer's feet, and on a splash for blocks in a sphere around the impact.
 * tryMakeBlockFall holds the shared rule for both paths.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class QuicksandEffect extends MobEffect implements EnvironmentInteractable {
    public QuicksandEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onSplashAtBlock(Level level, BlockPos pos, int amplifier) {
        if (level.isClientSide()) return;

        // Amplifier 0 gives radius 1, and from amplifier 4 up the radius stays at 5.
        int radius = Math.min(amplifier + 1, 5);

        BlockPos.betweenClosed(
                pos.offset(-radius, -radius, -radius),
                pos.offset(radius, radius, radius)
        ).forEach(targetPos -> {
            // Squared-distance test trims the cube to a sphere. With radius 2, offset (1,1,1)
            // gives 3 and is kept, while (2,1,0) gives 5 and is skipped.
            if (targetPos.distSqr(pos) <= radius * radius) {
                tryMakeBlockFall(level, targetPos);
            }
        });
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (level.isClientSide()) return true;

        // Blocks directly beneath the entity's feet
        AABB bb = entity.getBoundingBox();
        // Probes 0.1 below the bottom of the box, so this is the layer the entity stands on. The x
        // and z range covers every block its footprint overlaps.
        BlockPos minPos = BlockPos.containing(bb.minX, bb.minY - 0.1, bb.minZ);
        BlockPos maxPos = BlockPos.containing(bb.maxX, bb.minY - 0.1, bb.maxZ);

        for (BlockPos pos : BlockPos.betweenClosed(minPos, maxPos)) {
            tryMakeBlockFall(level, pos);
        }
        return true;
    }

    private void tryMakeBlockFall(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);

        // Skips air, blocks with negative destroy speed (unbreakable), and blocks that have a
        // block entity.
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0 || state.hasBlockEntity()) {
            return;
        }

        BlockState belowState = level.getBlockState(pos.below());
        if (FallingBlock.isFree(belowState)) {
            // The block is replaced with its fluid's block, so a waterlogged block leaves water
            // behind, and then a falling entity carrying the old state is spawned.
            level.setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
            FallingBlockEntity.fall(level, pos, state);
        }
    }
}
