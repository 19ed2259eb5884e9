/*
 * Marks a MobEffect with an Op2TrashTier and takes its color from that tier; getTier lets other
 * code read the tier back.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;

public class Op2TrashEffect extends MobEffect {
    private final Op2TrashTier tier;

    public Op2TrashEffect(MobEffectCategory category, Op2TrashTier tier) {
        super(category, tier.color());
        this.tier = tier;
    }

    public Op2TrashTier getTier() {
        return tier;
    }
}
