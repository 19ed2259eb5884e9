/*
 * Plain mob effect carrying only a category and a color, with no tick behaviour.
 */
package org.syviro.funnypotion.effect.custom.emotion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EmotionEffect extends MobEffect {
    public EmotionEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
