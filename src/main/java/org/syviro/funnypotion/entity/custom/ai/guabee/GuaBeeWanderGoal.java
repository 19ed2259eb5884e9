/*
 * Makes an idle bee drift to random airborne spots, roughly in the direction it faces. When
 * navigation is idle, each check has a one-in-ten chance to start the goal; start picks a spot and
 * paths there, and the goal lasts while that path is in progress.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.AirAndWaterRandomPos;
import net.minecraft.world.entity.ai.util.HoverRandomPos;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeWanderGoal extends Goal {

    private final GuaBeeEntity bee;

    public GuaBeeWanderGoal(GuaBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only an idle bee starts, and the random roll spaces wanders out instead of chaining them
        // back to back.
        return this.bee.getNavigation().isDone() && this.bee.getRandom().nextInt(10) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.bee.getNavigation().isInProgress();
    }

    @Override
    public void start() {
        Vec3 targetPos = this.findPos();
        // When no spot is found nothing is pathed, so canContinueToUse is false and the goal ends
        // at once.
        if (targetPos != null) {
            this.bee.getNavigation().moveTo(
                    this.bee.getNavigation().createPath(BlockPos.containing(targetPos), 1),
                    1.0D
            );
        }
    }

    private Vec3 findPos() {
        Vec3 wanderDirection = this.bee.getViewVector(0.0F);
        // The view vector's x and z bias the search toward the facing direction; when no hover
        // spot is found, AirAndWaterRandomPos is tried instead.
        Vec3 hoverPos = HoverRandomPos.getPos(this.bee, 8, 7, wanderDirection.x, wanderDirection.z, (float) (Math.PI / 2), 3, 1);
        return hoverPos != null ? hoverPos : AirAndWaterRandomPos.getPos(this.bee, 8, 4, -2, wanderDirection.x, wanderDirection.z, (float) Math.PI / 2.0F);
    }
}
