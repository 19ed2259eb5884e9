/*
 * Deals magic damage to the holder, 1 plus the amplifier each time, once per 20 ticks of remaining
 * duration; the tick check gates each call to the damage step.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 流血：每秒失去 1 + 等级 点生命。
 */
public class BleedingEffect extends MobEffect {
    public BleedingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Amplifier 0 (level I) loses 1 health a second, amplifier 1 loses 2.
        entity.hurtServer(level, entity.damageSources().magic(), 1.0F + amplifier);
        // Returning true keeps the effect on until its duration ends.
        return true;
    }

    /**
     * 每 20 tick (每秒) 执行一次
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
