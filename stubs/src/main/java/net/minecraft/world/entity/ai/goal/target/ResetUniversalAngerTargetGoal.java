// Stand-in for Minecraft's ResetUniversalAngerTargetGoal: with universal anger (a game rule, off here) it calms mobs; so it never runs.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ResetUniversalAngerTargetGoal<T extends Mob & NeutralMob> extends Goal {
    public static boolean universalAnger;
    private final T mob;

    public ResetUniversalAngerTargetGoal(T mob, boolean alertOthersOfSameType) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return universalAnger && mob.getLastHurtByMob() == null && mob.isAngry();
    }

    @Override
    public void start() {
        mob.stopBeingAngry();
    }
}
