/*
 * Once per 20 ticks of remaining duration, restores durability to the holder's main-hand item by
 * lowering its damage value by 1 plus the amplifier; the off hand is never touched.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * 充能：主手物品每秒恢复 1 + 等级 点耐久。
 */
public class ChargeEffect extends MobEffect {
    public ChargeEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        ItemStack stack = entity.getMainHandItem();
        // Only a damaged item gains durability; the damage value never drops below 0.
        if (stack.isDamageableItem() && stack.getDamageValue() > 0) {
            // Example: damage 5 at amplifier 2 drops to 2; damage 2 at amplifier 2 would reach -1
            // and is clamped to 0.
            stack.setDamageValue(Math.max(0, stack.getDamageValue() - (1 + amplifier)));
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
