// Stand-in for Minecraft's ProjectileUtil: the nearest entity whose box a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** Among the entities in the box that pass the filter, the one the segment from start to end meets first within the squared distance. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSq) {
        EntityHitResult best = null;
        double bestSq = maxDistanceSq;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            AABB bb = e.getBoundingBox();
            Optional<Vec3> hit = bb.contains(start) ? Optional.of(start) : bb.clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < bestSq) {
                bestSq = start.distanceToSqr(hit.get());
                best = new EntityHitResult(e, hit.get());
            }
        }
        return best;
    }
}
