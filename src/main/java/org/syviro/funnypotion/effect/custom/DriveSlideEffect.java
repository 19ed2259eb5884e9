/*
 * Holds tuning constants for a speed and block-breaking effect, plus two helpers that turn an
 * amplifier into a speed multiplier and a break radius. The class overrides no tick behaviour of
 * its parent.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DriveSlideEffect extends MobEffect {

    /**
     * 基础移动速度倍率（每级在此基础上叠加）
     */
    public static final double SPEED_BASE = 1.0;

    /**
     * 每级速度增量百分比
     */
    public static final double SPEED_PER_LEVEL = 0.20;

    /**
     * 基础破坏半径（等级 0，即 I 级）
     */
    public static final int DESTROY_RADIUS_BASE = 1;

    /**
     * 每升一级破坏半径增加的方块数
     */
    public static final int DESTROY_RADIUS_PER_LEVEL = 1;

    /**
     * 每多少 tick 执行一次破坏检测（2 = 每 2 tick 一次）
     */
    public static final int DESTROY_INTERVAL_TICKS = 2;

    /**
     * 是否自动掉落方块（true = 方块掉落；false = 直接消失）
     */
    public static final boolean DESTROY_DROP_ITEMS = false;

    /**
     * Only passes category and colour to the parent.
     */
    public DriveSlideEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * 获取指定效果等级的速度乘数
     */
    public static double getSpeedMultiplier(int amplifier) {
        // Amplifier 0 gives 1.0 + 1 × 0.20 = 1.2, and amplifier 2 gives 1.0 + 3 × 0.20 = 1.6.
        return SPEED_BASE + (amplifier + 1) * SPEED_PER_LEVEL;
    }

    /**
     * 获取指定效果等级对应的破坏半径（单位：方块）
     */
    public static int getDestroyRadius(int amplifier) {
        // Amplifier 0 gives a radius of 1 block, and amplifier 3 gives 1 + 3 = 4 blocks.
        return DESTROY_RADIUS_BASE + amplifier * DESTROY_RADIUS_PER_LEVEL;
    }
}
