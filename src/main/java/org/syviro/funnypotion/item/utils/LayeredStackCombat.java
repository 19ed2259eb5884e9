/*
 * Provides server-side combat and reach helpers for the stacked container item, all working on the
 * layer list from `LayeredStackItem.getLayers`. Damage is the sum of each layer's main-hand attack
 * damage times its count. On-hit effects apply each layer's potion effects, item hooks and
 * enchantment post-attack effects in turn. One helper removes the top layer and throws it out as
 * an item entity near the target. The stack's height is estimated with the same layer-height rules
 * as the renderer and then added to the stack's reach.
 */
package org.syviro.funnypotion.item.utils;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import org.syviro.funnypotion.item.render.LayeredStackRenderRules;

public final class LayeredStackCombat {
    private static final float BASE_SURVIVAL_REACH = 3.0F;
    private static final float BASE_CREATIVE_REACH = 5.0F;
    /**
     * Template for rebuilt attack ranges: only the two maximum reaches are replaced, and the
     * remaining values are copied from here.
     */
    private static final AttackRange DEFAULT_DYNAMIC_RANGE = new AttackRange(
            0.0F,
            BASE_SURVIVAL_REACH,
            0.0F,
            BASE_CREATIVE_REACH,
            0.125F,
            0.5F
    );

    private LayeredStackCombat() {}

    // 累加所有层的武器伤害（按数量加成）
    public static float computeLayeredAttackDamage(ItemStack layeredStack) {
        List<ItemStack> layers = LayeredStackItem.getLayers(layeredStack);
        double total = 0.0D;

        for (ItemStack layer : layers) {
            if (layer.isEmpty()) {
                continue;
            }

            AttackDamageRead damageRead = readMainhandAttackDamage(layer);
            // A layer with no attack-damage modifier counts as 1 per item. For example, 2 items
            // with +5 and 3 plain items total 5·2 + 1·3 = 13. Negative totals are clamped to 0.
            double perStackDamage = damageRead.hasAttackDamage ? damageRead.value : 1.0D;
            total += perStackDamage * Math.max(1, layer.getCount());
        }

        return (float) Math.max(0.0D, total);
    }

    public static void applyLayeredOnHitEffects(ServerLevel level, ItemStack layeredStack, LivingEntity target, LivingEntity attacker) {
        List<ItemStack> layers = LayeredStackItem.getLayers(layeredStack);

        for (ItemStack layer : layers) {
            if (layer.isEmpty()) {
                continue;
            }

            PotionContents contents = layer.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            applyPotionEffects(level, contents, target, attacker);

            // Hooks run on a copy, so durability or other changes made by
            // `hurtEnemy`/`postHurtEnemy` never reach the stored layer. Enchantment effects then
            // use that same copy as the item source.
            ItemStack layerForHooks = layer.copy();
            if (layerForHooks.hurtEnemy(target, attacker)) {
                layerForHooks.postHurtEnemy(target, attacker);
            }

            EnchantmentHelper.doPostAttackEffectsWithItemSource(
                    level,
                    target,
                    resolveDamageSource(attacker),
                    layerForHooks
            );
        }
    }

    public static void popTopLayerAndDrop(ServerLevel level, ItemStack layeredStack, LivingEntity target) {
        List<ItemStack> layers = LayeredStackItem.getLayers(layeredStack);
        if (layers.isEmpty()) {
            return;
        }

        // The last list entry is the top layer. `remove` needs `getLayers` to return a modifiable
        // list.
        ItemStack top = layers.remove(layers.size() - 1);
        // The shortened list is written back before the empty check, so even an empty top layer is
        // discarded.
        LayeredStackItem.setLayers(layeredStack, layers);

        if (top.isEmpty()) {
            return;
        }

        // The drop starts within ±0.2 blocks of the target horizontally, at half its height. It is
        // thrown upward at 0.2–0.4 and sideways at up to ±0.1.
        double x = target.getX() + (level.getRandom().nextDouble() - 0.5D) * 0.4D;
        double y = target.getY() + target.getBbHeight() * 0.5D;
        double z = target.getZ() + (level.getRandom().nextDouble() - 0.5D) * 0.4D;

        ItemEntity dropped = new ItemEntity(level, x, y, z, top.copy());
        dropped.setDeltaMovement(
                (level.getRandom().nextDouble() - 0.5D) * 0.2D,
                0.2D + level.getRandom().nextDouble() * 0.2D,
                (level.getRandom().nextDouble() - 0.5D) * 0.2D
        );
        dropped.setDefaultPickUpDelay();
        level.addFreshEntity(dropped);
    }

    public static float computeRenderedStackHeightY(ItemStack layeredStack) {
        List<ItemStack> layers = LayeredStackItem.getLayers(layeredStack).stream()
                .filter(stack -> !stack.isEmpty())
                .toList();
        if (layers.isEmpty()) {
            return 0.0F;
        }

        // Mirrors the renderer's unified stacking with default metrics, except that gaps are
        // counted only between layers. Three layers therefore give three heights plus two gaps.
        float total = 0.0F;
        for (int i = 0; i < layers.size(); i++) {
            ItemStack layer = layers.get(i);
            boolean flattenOnGround = !(layer.getItem() instanceof BlockItem);
            float layerHeight = LayeredStackRenderRules.resolveLayerHeight(
                    flattenOnGround,
                    LayeredStackRenderRules.Metrics.DEFAULT
            );
            total += layerHeight;
            if (i < layers.size() - 1) {
                total += LayeredStackRenderRules.LAYER_GAP;
            }
        }

        return total;
    }

    // 按渲染出的堆叠高度延长攻击距离
    public static void refreshDynamicAttackRange(ItemStack layeredStack) {
        // The height is added straight onto both maximum reaches. A height of 1.2 gives 4.2 in
        // survival and 6.2 in creative.
        float heightY = computeRenderedStackHeightY(layeredStack);
        AttackRange range = new AttackRange(
                DEFAULT_DYNAMIC_RANGE.minReach(),
                BASE_SURVIVAL_REACH + heightY,
                DEFAULT_DYNAMIC_RANGE.minCreativeReach(),
                BASE_CREATIVE_REACH + heightY,
                DEFAULT_DYNAMIC_RANGE.hitboxMargin(),
                DEFAULT_DYNAMIC_RANGE.mobFactor()
        );
        layeredStack.set(DataComponents.ATTACK_RANGE, range);
    }

    public static void applyPotionEffects(ServerLevel level, PotionContents contents, LivingEntity target, @Nullable Entity source) {
        for (MobEffectInstance effectInstance : contents.getAllEffects()) {
            Holder<MobEffect> effect = effectInstance.getEffect();
            // Instantaneous effects fire immediately at full strength (scale 1.0), with the source
            // as both direct and indirect cause. Lasting effects are added as a new copy of the
            // instance.
            if (effect.value() instanceof InstantaneousMobEffect instant) {
                instant.applyInstantaneousEffect(level, source, source, target, effectInstance.getAmplifier(), 1.0D);
            } else {
                target.addEffect(new MobEffectInstance(effectInstance), source);
            }
        }
    }

    /**
     * Players get a player-attack source; any other living attacker gets a mob-attack source.
     */
    public static DamageSource resolveDamageSource(LivingEntity attacker) {
        if (attacker instanceof Player player) {
            return attacker.damageSources().playerAttack(player);
        }

        return attacker.damageSources().mobAttack(attacker);
    }

    private static AttackDamageRead readMainhandAttackDamage(ItemStack stack) {
        // Single-element arrays let the lambda update these values, since captured locals must be
        // effectively final.
        final double[] total = {0.0D};
        final boolean[] hasAttackDamage = {false};

        stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (!attribute.is(Attributes.ATTACK_DAMAGE)) {
                return;
            }

            // Any attack-damage modifier marks the stack as having damage, but only `ADD_VALUE`
            // amounts are summed. A stack with only multiplier modifiers therefore reads as 0
            // instead of falling back to 1.
            hasAttackDamage[0] = true;
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                total[0] += modifier.amount();
            }
        });

        return new AttackDamageRead(hasAttackDamage[0], total[0]);
    }

    private record AttackDamageRead(boolean hasAttackDamage, double value) {}
}
