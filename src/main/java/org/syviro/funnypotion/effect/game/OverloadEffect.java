package org.syviro.funnypotion.effect.game;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * 超载模式：每级 +2 攻击伤害（属性修饰符）。EntityHandler 在每次击杀时延长它。
 */
public class OverloadEffect extends MobEffect {
    public OverloadEffect(MobEffectCategory category, int color) {
        super(category, color);
        // The amount is multiplied by amplifier + 1: level I adds 2, level II adds 4.
        addAttributeModifier(Attributes.ATTACK_DAMAGE, Identifier.fromNamespaceAndPath("funnypotion", "effect.overload"), 2.0, AttributeModifier.Operation.ADD_VALUE);
    }
}
