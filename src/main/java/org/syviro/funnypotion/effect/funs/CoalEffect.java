/*
 * Heals a burning holder 1 plus the amplifier health once per 20 ticks of remaining duration; fire
 * is checked only at the moment of each heal.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 煤炭体：着火时每秒恢复 1 + 等级 点生命，火焰就是燃料。
 */
public class CoalEffect extends MobEffect {
    public CoalEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // A holder that is not burning gains nothing.
        if (entity.isOnFire()) {
            // Amplifier 1 gives 2 health a second, so 10 seconds aflame under the effect restore
            // 20.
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
