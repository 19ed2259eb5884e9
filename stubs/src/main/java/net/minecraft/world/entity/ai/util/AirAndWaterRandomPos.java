// Stand-in for Minecraft's AirAndWaterRandomPos: a random open (air or water) spot some way off in a direction.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class AirAndWaterRandomPos {
    private AirAndWaterRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int radius, int yRange, int yOffset, double x, double z, double angle) {
        for (int i = 0; i < 10; i++) {
            BlockPos p = randomOffset(mob, radius, yRange, yOffset, x, z, angle);
            if (p != null) {
                return Vec3.atBottomCenterOf(p);
            }
        }
        return null;
    }

    /** A spot in the direction (x, z) within the angle, at most radius away, in a block without collision; null when it is solid. */
    static BlockPos randomOffset(PathfinderMob mob, int radius, int yRange, int yOffset, double x, double z, double angle) {
        double heading = Math.atan2(z, x) + (mob.getRandom().nextDouble() * 2.0 - 1.0) * angle;
        double distance = Math.sqrt(mob.getRandom().nextDouble()) * radius;
        int dy = mob.getRandom().nextInt(2 * yRange + 1) - yRange + yOffset;
        BlockPos p = BlockPos.containing(mob.getX() + Math.cos(heading) * distance, mob.getY() + dy, mob.getZ() + Math.sin(heading) * distance);
        return mob.level().getBlockState(p).blocksMotion() ? null : p;
    }
}
