// Stand-in for Minecraft's Sensing: what a mob can see (no solid block between its eyes and the other's).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity other) {
        Vec3 from = mob.getEyePosition();
        Vec3 to = other.getEyePosition();
        int steps = (int) Math.ceil(from.distanceTo(to) * 4.0);
        for (int i = 1; i < steps; i++) {
            if (mob.level().getBlockState(BlockPos.containing(from.lerp(to, (double) i / steps))).canOcclude()) {
                return false;
            }
        }
        return true;
    }
}
