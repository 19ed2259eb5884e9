package org.syviro.funnypotion.effect.funs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 亡灵恩惠：每秒为亡灵持有者恢复 1 + 等级 点生命（原版的治疗会伤害亡灵）。
 */
public class UndeadHealEffect extends MobEffect {
    public UndeadHealEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Only the undead (healing inverted) are healed; a living holder gets nothing.
        if (entity.isInvertedHealAndHarm()) {
            entity.heal(1.0F + amplifier);
        }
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
