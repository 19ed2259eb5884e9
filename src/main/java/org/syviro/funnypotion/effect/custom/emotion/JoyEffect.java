/*
 * Heals the holder one point of health whenever the remaining duration is a multiple of 40,
 * whatever the amplifier; the game asks shouldApplyEffectTickThisTick each tick and calls
 * applyEffectTick only when it answers true.
 */
package org.syviro.funnypotion.effect.custom.emotion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 喜悦：每 2 秒恢复 1 点生命。
 */
public class JoyEffect extends MobEffect {
    public JoyEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        entity.heal(1.0F);
        // Returning true keeps the effect running.
        return true;
    }

    /**
     * 每 40 tick (每 2 秒) 执行一次
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 40 == 0;
    }
}
