// Stand-in for Minecraft's HoverRandomPos: a random open spot some way off in a direction, hovering near the ground.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class HoverRandomPos {
    private HoverRandomPos() {
    }

    /** Up to ten tries: a spot within the radius, in the direction (x, z) give or take the angle, in air, at most maxAbove over the ground. */
    public static Vec3 getPos(PathfinderMob mob, int radius, int yRange, double x, double z, float angle, int maxAbove, int minAbove) {
        for (int i = 0; i < 10; i++) {
            BlockPos p = AirAndWaterRandomPos.randomOffset(mob, radius, yRange, 0, x, z, angle);
            if (p == null) {
                continue;
            }
            int above = 0;
            while (above <= maxAbove && mob.level().getBlockState(p.below(above + 1)).isAir()) {
                above++;
            }
            if (above >= minAbove && above <= maxAbove) {
                return Vec3.atBottomCenterOf(p);
            }
        }
        return null;
    }
}
