package org.syviro.funnypotion.effect.custom.emotion;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * 愤怒：每秒让 8 格内的生物把持有者当作目标。
 */
public class AngerEffect extends MobEffect {
    public AngerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        List<Mob> mobs = level.getEntitiesOfClass(Mob.class, entity.getBoundingBox().inflate(8.0),
                mob -> mob != entity && mob.isAlive() && mob.getTarget() != entity);
        for (Mob mob : mobs) {
            mob.setTarget(entity);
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
