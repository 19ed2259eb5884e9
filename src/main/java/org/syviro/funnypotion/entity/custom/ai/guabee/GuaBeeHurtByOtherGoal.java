/*
 * Retaliation targeting for the hurt bee, which also rallies other adult bees of its kind within
 * 16 blocks of it. Each rallied bee gets the attacker as both its target and its persistent anger
 * target. The goal stays active only while the hurt bee is angry.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeHurtByOtherGoal extends HurtByTargetGoal {

    private static final double ALERT_RANGE = 16.0;

    public GuaBeeHurtByOtherGoal(GuaBeeEntity bee) {
        super(bee);
        // Enable alerting nearby mobs; the filtering is done in the overridden alertOther
        setAlertOthers();
    }

    @Override
    public boolean canContinueToUse() {
        if (!(mob instanceof GuaBeeEntity bee)) return false;
        return bee.isAngry() && super.canContinueToUse();
    }

    @Override
    protected void alertOther(Mob alertedMob, LivingEntity attacker) {
        if (alertedMob instanceof GuaBeeEntity otherBee) {
            // Bees already targeting this attacker are skipped, and so are babies.
            if (otherBee.getTarget() == attacker) return;
            if (otherBee.isBaby()) return;

            double distSqr = mob.distanceToSqr(otherBee);
            // Compared as a square to avoid a root: 16 blocks becomes a limit of 256.
            if (distSqr > ALERT_RANGE * ALERT_RANGE) return;

            otherBee.setTarget(attacker);

            // Also set the anger target so anger persistence works
            otherBee.setPersistentAngerTarget(EntityReference.of(attacker));
            otherBee.startPersistentAngerTimer();
        }
    }
}
