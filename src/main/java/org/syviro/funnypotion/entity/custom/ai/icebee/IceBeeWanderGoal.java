/*
 * Sends an ice bee to a random nearby spot whenever its navigator is idle, claiming only the
 * movement flag. canUse waits for an idle navigator and a random roll. start then asks findPos for
 * a target and gives the navigator a path to it. The goal stays active only while that path is
 * being followed.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.AirAndWaterRandomPos;
import net.minecraft.world.entity.ai.util.HoverRandomPos;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeWanderGoal extends Goal {
    private final IceBeeEntity bee;

    public IceBeeWanderGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // On average one idle check in ten starts a wander, namely when nextInt(10) returns 0.
        return this.bee.getNavigation().isDone() && this.bee.getRandom().nextInt(10) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.bee.getNavigation().isInProgress();
    }

    @Override
    public void start() {
        Vec3 targetPos = this.findPos();
        // Both position searches may return null, in which case no path is set and
        // canContinueToUse ends the goal.
        if (targetPos != null) {
            this.bee.getNavigation().moveTo(
                    this.bee.getNavigation().createPath(
                            BlockPos.containing(targetPos), 1
                    ),
                    1.0
            );
        }
    }

    private Vec3 findPos() {
        Vec3 wanderDirection;
        // When the bee is 32 or more blocks from its hive, the search is aimed at the hive's
        // centre; otherwise it follows the bee's facing.
        if (this.bee.hasHive() && this.bee.getHivePos()!=null && !this.bee.blockPosition().closerThan(this.bee.getHivePos(), this.getWanderThreshold())) {
            Vec3 hivePosVec = Vec3.atCenterOf(this.bee.getHivePos());
            wanderDirection = hivePosVec.subtract(this.bee.position()).normalize();
        } else {
            wanderDirection = this.bee.getViewVector(0.0F);
        }
        Vec3 groundBasedPosition = HoverRandomPos.getPos(bee, 8, 7, wanderDirection.x, wanderDirection.z, ((float)Math.PI / 2F), 3, 1);
        return groundBasedPosition!=null ? groundBasedPosition : AirAndWaterRandomPos.getPos(this.bee, 8, 4, -2, wanderDirection.x, wanderDirection.z, (double)((float)Math.PI / 2F));
    }

    private int getWanderThreshold() {
        return 32;
    }
}
