package org.syviro.funnypotion.effect.game;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker: the dash itself is in InteractionHandler.onLeftClickEmpty.
 */
public class DashEffect extends MobEffect {
    public DashEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
