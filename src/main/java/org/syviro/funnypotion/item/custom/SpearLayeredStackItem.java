/*
 * A layered spear that deals extra damage as a second hit and sheds layers as it wears down, using
 * LayeredStackCombat and LayeredStackItem. getAttackDamageBonus adds nothing; instead hurtEnemy
 * applies the layered damage as a separate hurt, then runs the on-hit effects. postHurtEnemy turns
 * durability wear into a budget and pops one top layer for every 20 points of wear. Once no layers
 * remain, it shrinks the stack. Two integers in the stack's CUSTOM_DATA carry state between hits:
 * the damage value recorded at the last hit and the leftover budget. The dynamic attack range is
 * refreshed after each change, on every inventory tick and after crafting.
 */
package org.syviro.funnypotion.item.custom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.item.utils.LayeredStackCombat;

public class SpearLayeredStackItem extends Item {
    private static final String TAG_PRE_HIT_DAMAGE = "SpearPreHitDamage";
    private static final String TAG_DAMAGE_BUDGET = "SpearDamageBudget";
    /**
     * Every 20 points of accumulated wear removes one layer.
     */
    private static final int DAMAGE_BUDGET_THRESHOLD = 20;

    public SpearLayeredStackItem(Properties properties) {
        super(properties);
    }

    @Override
    public float getAttackDamageBonus(Entity victim, float baseDamage, DamageSource damageSource) {
        // The primary hit stays at base damage; the layered damage arrives through the separate
        // hurt in hurtEnemy.
        return 0F;
    }

    @Override
    public void hurtEnemy(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        if (!(attacker.level() instanceof ServerLevel level)) {
            return;
        }

        float extraDamage = LayeredStackCombat.computeLayeredAttackDamage(itemStack);

        if (extraDamage > 0F && target.isAlive()) {
            // The primary hit has just given the target invulnerability frames, which would
            // otherwise absorb this second hurt.
            target.invulnerableTime = 0;
            target.hurtServer(level, damageSource(attacker), extraDamage);
        }

        // The effects run even when the extra damage was zero or the target has died.
        LayeredStackCombat.applyLayeredOnHitEffects(level, itemStack, target, attacker);
    }

    @Override
    public void postHurtEnemy(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        if (!(attacker.level() instanceof ServerLevel level)) {
            return;
        }

        int currentDamage = itemStack.getDamageValue();
        // The game wears the spear only after this method returns, so the delta is the wear since
        // the previous hit's record here (none on the first hit, which finds no key).
        int preHitDamage = getIntData(itemStack, TAG_PRE_HIT_DAMAGE, currentDamage);
        setIntData(itemStack, TAG_PRE_HIT_DAMAGE, currentDamage);

        // A drop in damage, such as from a repair, gives 0 rather than a negative value. For
        // example, a recorded 10 and a current 13 give a delta of 3; with a stored budget of 18,
        // that makes 21.
        int delta = Math.max(0, currentDamage - preHitDamage);
        int budget = getIntData(itemStack, TAG_DAMAGE_BUDGET, 0) + delta;

        // 每累计一定耐久损耗便弹出并掉落最上层
        while (budget >= DAMAGE_BUDGET_THRESHOLD && !LayeredStackItem.getLayers(itemStack).isEmpty()) {
            // Each pass pops one layer. A budget of 21 pops one and leaves 1; a budget of 45 pops
            // two and leaves 5. The loop stops early when no layers remain, keeping the remainder.
            LayeredStackCombat.popTopLayerAndDrop(level, itemStack, target);
            budget -= DAMAGE_BUDGET_THRESHOLD;
            LayeredStackCombat.refreshDynamicAttackRange(itemStack);
        }

        setIntData(itemStack, TAG_DAMAGE_BUDGET, Math.max(0, budget));

        if (LayeredStackItem.getLayers(itemStack).isEmpty()) {
            // Out of layers, the spear itself is consumed.
            itemStack.shrink(1);
            return;
        }

        LayeredStackCombat.refreshDynamicAttackRange(itemStack);
    }

    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        // Keeps the range in step with the current layers while the stack sits in any slot.
        LayeredStackCombat.refreshDynamicAttackRange(itemStack);
    }

    @Override
    public void onCraftedPostProcess(ItemStack itemStack, Level level) {
        LayeredStackCombat.refreshDynamicAttackRange(itemStack);
    }

    private static DamageSource damageSource(LivingEntity attacker) {
        // Player attackers get a player-attack source, all others a mob-attack source.
        return attacker instanceof Player player ? attacker.damageSources().playerAttack(player) : attacker.damageSources().mobAttack(attacker);
    }

    private static int getIntData(ItemStack stack, String key, int defaultValue) {
        // copyTag returns a copy, so reads never mutate the stack; a missing key yields the
        // default.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.getInt(key).orElse(defaultValue);
    }

    private static void setIntData(ItemStack stack, String key, int value) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(key, value);
        applyCustomData(stack, tag);
    }

    private static void removeDataKey(ItemStack stack, String key) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.remove(key);
        applyCustomData(stack, tag);
    }

    private static void applyCustomData(ItemStack stack, CompoundTag tag) {
        // An empty tag removes the component entirely rather than storing an empty one.
        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }
}
