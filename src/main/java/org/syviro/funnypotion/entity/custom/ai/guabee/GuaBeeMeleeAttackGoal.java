/*
 * Chase-and-hit behaviour for an angry adult bee whose carried item category is neither "tnt" nor
 * "ranged". tick paces everything through attackTick: a hit sets a 20-tick cooldown, and being out
 * of reach sets a retry every 10 ticks. Between tries the bee walks toward the target or halts
 * beside it.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeMeleeAttackGoal extends Goal {

    private final GuaBeeEntity bee;
    private final double speedModifier = 1.0;
    private int attackTick = 0;

    public GuaBeeMeleeAttackGoal(GuaBeeEntity bee) {
        this.bee = bee;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = bee.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (!bee.isAngry()) return false;
        if (bee.isBaby()) return false;
        String category = bee.getItemCategory();
        if ("tnt".equals(category) || "ranged".equals(category)) return false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Repeats the full start check on every tick, so losing anger, the target dying or a
        // category change stops the goal at once.
        return canUse();
    }

    @Override
    public void start() {
        // Zero makes the first tick decrement to -1, so a target already in range is hit
        // immediately.
        attackTick = 0;
    }

    @Override
    public void stop() {
        bee.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = bee.getTarget();
        if (target == null) return;

        // Look at target
        bee.getLookControl().setLookAt(target, 30.0F, 30.0F);

        double distSqr = bee.distanceToSqr(target);
        // Example: a bee width of 0.5 and a target width of 0.6 give (0.5*2)^2 + 0.6 = 1.6. With
        // the +1 margin below, a hit lands at a squared distance up to 2.6, about 1.6 blocks.
        double attackReachSqr = (bee.getBbWidth() * 2.0F * bee.getBbWidth() * 2.0F) + target.getBbWidth();

        // Attack logic
        if (--attackTick <= 0) {
            if (distSqr <= attackReachSqr + 1.0) {
                // Attack!
                attackTick = 20; // 1 second cooldown
                bee.doHurtTarget((ServerLevel) bee.level(), target);
                bee.swing(InteractionHand.MAIN_HAND);
            } else {
                // Walk closer
                bee.getNavigation().moveTo(target, speedModifier);
                attackTick = 10; // Delay between attempts when not in range
            }
        } else {
            // Cooldown still running
            if (distSqr > attackReachSqr + 1.0) {
                bee.getNavigation().moveTo(target, speedModifier);
            } else {
                // In range; stop moving
                bee.getNavigation().stop();
            }
        }
    }
}
