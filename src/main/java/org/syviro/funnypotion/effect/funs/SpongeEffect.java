/*
 * Each tick, turns every water block within a sphere of radius 2 plus the amplifier around the
 * holder's block position into air, by scanning the enclosing cube and testing squared distance.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * 海绵：吸干持有者周围 2 + 等级 格内的水方块。
 */
public class SpongeEffect extends MobEffect {
    public SpongeEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        int radius = 2 + amplifier;
        BlockPos center = entity.blockPosition();
        // Amplifier 0 scans a 5×5×5 cube, 125 positions.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            // Only water blocks within the radius (a sphere) are soaked up; waterlogged blocks stay.
            if (pos.distSqr(center) <= radius * radius && level.getBlockState(pos).is(Blocks.WATER)) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
