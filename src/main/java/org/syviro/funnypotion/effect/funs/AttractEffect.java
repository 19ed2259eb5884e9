package org.syviro.funnypotion.effect.funs;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class AttractEffect extends MobEffect {
    public AttractEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Only player targets pull mobs; other entities with this effect do nothing.
        if (entity instanceof Player player) {
            // 1. 计算感应范围：基础 16 格，每级 +8 格
            double radius = 16.0 + (amplifier * 8.0);

            // 2. 搜索半径内的生物
            List<Mob> mobs = level.getEntitiesOfClass(Mob.class,
                    player.getBoundingBox().inflate(radius),
                    mob -> mob.isAlive()
            );

            // Mobs already targeting the player are kept as well, so their Speed keeps being
            // refreshed. Amplifier 1 gives radius 24, added to every side of the player's box.
            for (Mob mob : mobs) {
                // 3. 强制设置攻击玩家
                if (mob.getTarget() != player) {
                    mob.setTarget(player);
                }

                // 4. 刷新加速 (Speed) 状态效果
                // 持续时间设为 40 ticks (2秒)，与每 2 秒 1 次的循环衔接
                // 不显示粒子与图标，让屏幕更清爽
                int speedDuration = 40;
                int speedAmplifier = Math.max(0, amplifier); // 加速等级随药水等级提升
                MobEffectInstance speed = new MobEffectInstance(MobEffects.SPEED, speedDuration, speedAmplifier, true, false, false);
                mob.addEffect(speed);
            }
        }
        return true;
    }

    /**
     * 每 40 tick (每 2 秒) 执行一次逻辑
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // duration is the remaining ticks, so the pulses line up with the effect's end rather than
        // its start.
        return duration % 40 == 0;
    }
}
