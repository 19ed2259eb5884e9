package org.syviro.funnypotion.effect.funs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 核弹：效果结束的那一刻，在持有者身上发生一次大爆炸，等级越高越大。
 */
public class NuclearEffect extends MobEffect {
    public NuclearEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Radius 8 at amplifier 0, twice a TNT block, and 4 more per level. No source entity, so
        // the holder is caught in its own blast.
        float radius = 8.0F + 4.0F * amplifier;
        level.explode(null, entity.getX(), entity.getY(0.5), entity.getZ(), radius, Level.ExplosionInteraction.TNT);
        return true;
    }

    /**
     * Only the last tick of the effect, when one tick of duration remains.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration == 1;
    }
}
