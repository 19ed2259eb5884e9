/*
 * Targets whatever hurt the ice bee and, through the base goal's alert step, passes that attacker
 * to nearby adult ice bees, setting their persistent anger as well.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeHurtByOtherGoal extends HurtByTargetGoal {
    private static final double ALERT_RANGE = 16.0D;

    public IceBeeHurtByOtherGoal(IceBeeEntity bee) {
        super(bee);
        // Turns on the base class's alert step, which calls alertOther for nearby mobs.
        this.setAlertOthers();
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends as soon as the bee is no longer angry, even if the base goal would keep
        // going.
        return this.mob instanceof IceBeeEntity bee && bee.isAngry() && super.canContinueToUse();
    }

    @Override
    protected void alertOther(Mob alertedMob, LivingEntity lastHurtMob) {
        if (alertedMob instanceof IceBeeEntity otherBee) {
            if (otherBee.getTarget() == lastHurtMob) return;
            if (otherBee.isBaby()) return;
            // Caps alerts at 16 blocks, compared as squared distances (256), on top of the base
            // class's own search.
            if (this.mob.distanceToSqr(otherBee) > ALERT_RANGE * ALERT_RANGE) return;

            otherBee.setTarget(lastHurtMob);
            otherBee.setPersistentAngerTarget(EntityReference.of(lastHurtMob));
            otherBee.startPersistentAngerTimer();
        }
    }
}
