/*
 * Has a hiveless adult ice bee look for a hive in short one-shot attempts, spaced out by a
 * cooldown.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeLocateHiveGoal extends Goal {
    private final IceBeeEntity bee;
    private int cooldownBeforeLocatingNewHive;

    public IceBeeLocateHiveGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.cooldownBeforeLocatingNewHive = 0;
        this.setFlags(EnumSet.noneOf(Goal.Flag.class)); // 不占用任何Flag，运行期间不阻止其他Goal
    }

    @Override
    public boolean canUse() {
        if (this.bee.hasHive()) return false;
        if (this.bee.isBaby()) return false;
        // The cooldown drops by one each time canUse is checked while the bee has no hive, not on
        // every game tick.
        if (this.cooldownBeforeLocatingNewHive > 0) {
            this.cooldownBeforeLocatingNewHive--;
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return false; // 执行一次即结束，避免一直占用
    }

    @Override
    public void start() {
        this.cooldownBeforeLocatingNewHive = 200; // 尝试失败后，冷却200 tick (10秒)
        // The 200 is set before the search, so a failed tryFindHive still waits before the next
        // attempt. On success, 600 replaces it, which only matters if the bee later loses its hive
        // again.
        boolean found = this.bee.tryFindHive();
        if (found) {
            // 成功后，冷却更长时间
            this.cooldownBeforeLocatingNewHive = 600;
        }
    }
}
