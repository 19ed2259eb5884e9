/*
 * Lets an entity climb walls. On each effect tick while it touches a block horizontally, its
 * vertical speed becomes 0.15 plus 0.05 per amplifier level, or 0 while sneaking so it holds its
 * height. Fall distance is reset on those ticks.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class ClimbingEffect extends MobEffect implements EnvironmentInteractable {
    public ClimbingEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        if (entity.horizontalCollision) {
            Vec3 currentMotion = entity.getDeltaMovement();
            if (entity.isShiftKeyDown()) {
                entity.setDeltaMovement(currentMotion.x, 0.0D, currentMotion.z);
            } else {
                // Amplifier 0 gives 0.15 blocks per tick, and amplifier 2 gives 0.25.
                double climbSpeed = 0.15D + (amplifier * 0.05D);
                entity.setDeltaMovement(currentMotion.x, climbSpeed, currentMotion.z);
            }
            entity.needsSync = true;
            entity.resetFallDistance();
        }
    }
}
