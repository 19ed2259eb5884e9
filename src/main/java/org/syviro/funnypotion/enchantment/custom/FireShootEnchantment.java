/*
 * Sets fire around a hit target for a time that scales with level. apply schedules a TickUtil
 * interval task that re-finds the target by UUID each run. Each run fills a sphere around the
 * target's block position with fire wherever air sits on a sturdy floor, then sprays flame
 * particles over the same radius. The task ends when its count runs out or the target is missing
 * or dead.
 */
package org.syviro.funnypotion.enchantment.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.syviro.funnypotion.utils.TickUtil;

/**
 * FireShoot 附魔效果实现
 * <p>射中生物后，中心范围生成火焰，每2tick更新一次，持续1秒*等级
 * 范围半径=5+(等级-1)</p>
 */
public final class FireShootEnchantment {

    private static final int FIRE_BASE_RADIUS = 5;
    private static final int FIRE_INTERVAL = 2;

    private FireShootEnchantment() {
    }

    public static void apply(ServerLevel level, LivingEntity target, int enchantLevel) {
        java.util.UUID targetUUID = target.getUUID();
        // Radius is 5 at level 1 and 7 at level 3. Duration at level 3 is 60 ticks, which gives 30
        // runs.
        final int radius = FIRE_BASE_RADIUS + (enchantLevel - 1);
        final int durationTicks = enchantLevel * 20;
        final int times = durationTicks / FIRE_INTERVAL;

        TickUtil.addTask(new TickUtil.CountIntervalTask(FIRE_INTERVAL, times) {
            @Override
            public void execute() {
                super.execute();
                net.minecraft.world.entity.Entity entity = level.getEntity(targetUUID);
                if (entity == null || !entity.isAlive()) {
                    remove();
                    return;
                }
                // blockPosition is the block containing the entity's feet, so the sphere follows
                // the target as it moves.
                BlockPos center = entity.blockPosition();
                placeFireSphere(level, center, radius);
                spawnFlameParticles(level, center, radius);
            }

            @Override
            public boolean shouldRemove() {
                net.minecraft.world.entity.Entity entity = level.getEntity(targetUUID);
                if (entity == null || !entity.isAlive()) {
                    return true;
                }
                return super.shouldRemove();
            }
        });
    }

    private static void placeFireSphere(ServerLevel level, BlockPos center, int radius) {
        // Scans the full cube of side 2r+1 and keeps points within squared distance r². Radius 5
        // checks 11³ = 1331 positions, and radius 7 checks 3375, on every run.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                        BlockPos pos = center.offset(dx, dy, dz);
                        BlockPos below = pos.below();
                        BlockState blockState = level.getBlockState(pos);
                        BlockState belowState = level.getBlockState(below);
                        // Fire only goes into air whose block below is non-air with a sturdy top
                        // face. Existing fire is not air, so it is left as is.
                        if (blockState.isAir() && belowState.isFaceSturdy(level, below, Direction.UP) && !belowState.isAir() && !level.getBlockState(pos).is(Blocks.FIRE)) {
                            // Flag 11 is 1 + 2 + 8: it notifies neighbours, sends the change to
                            // clients and re-renders immediately.
                            level.setBlock(pos, Blocks.FIRE.defaultBlockState(), 11);
                        }
                    }
                }
            }
        }
    }

    private static void spawnFlameParticles(ServerLevel level, BlockPos center, int radius) {
        // Adding 0.5 centres the particle origin inside the block.
        double cx = center.getX() + 0.5;
        double cy = center.getY() + 0.5;
        double cz = center.getZ() + 0.5;
        // Particle count grows with the square of the radius: radius 5 sends 250 and radius 7
        // sends 490. They spread up to the radius on each axis at speed 0.05.
        int count = radius * radius * 10;
        level.sendParticles(ParticleTypes.FLAME, cx, cy, cz, count, radius, radius, radius, 0.05);
    }
}
