package org.syviro.funnypotion.effect.funs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class OnlyInWaterEffect extends MobEffect {
    private static final int MAX_OUT_OF_WATER_TICKS = 100;
    /**
     * Static and keyed by UUID, so it is shared by all instances. An entry is removed when
     * its entity is next found in water or rain, is found dead, or gains the effect anew.
     */
    private static final Map<UUID, Integer> outOfWaterTicks = new HashMap<>();

    public OnlyInWaterEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        outOfWaterTicks.remove(entity.getUUID());
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // 每 tick 都检查
        return true;
    }
    
    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Dead entities neither count ticks nor take damage.
        if (!entity.isAlive()) {
            outOfWaterTicks.remove(entity.getUUID());
            return true;
        }
        
        UUID uuid = entity.getUUID();
        
        // 检查是否在水中或雨中
        boolean inWater = entity.isInWaterOrRain();
        
        if (inWater) {
            // 在水中，重置计时器
            outOfWaterTicks.remove(uuid);
        } else {
            // 不在水中，增加计时器
            int ticks = outOfWaterTicks.getOrDefault(uuid, 0) + 1;
            outOfWaterTicks.put(uuid, ticks);
            
            // 超过最大离水时间后，每 tick 对生物造成溺水伤害
            if (ticks >= MAX_OUT_OF_WATER_TICKS) {
                // From the 100th tick out of water, damage comes every tick: amplifier 0 deals 1.0
                // and amplifier 2 deals 3.0.
                entity.hurtServer(level, level.damageSources().drown(), 1.0F + amplifier);
            }
        }
        
        return true;
    }
}
