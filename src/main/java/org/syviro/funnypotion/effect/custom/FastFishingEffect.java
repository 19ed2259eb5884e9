package org.syviro.funnypotion.effect.custom;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * This effect adds no behaviour itself; only its category and colour are set.
 */
public class FastFishingEffect extends MobEffect {
    public FastFishingEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }
}
