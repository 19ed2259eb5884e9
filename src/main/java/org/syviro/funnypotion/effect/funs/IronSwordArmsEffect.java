/*
 * Each time the effect is applied, gives a living entity one iron item in a slot picked at random
 * from its empty head, chest, legs, feet and main-hand slots. The offhand is never a candidate.
 * applyEffectTick collects the empty slots with addIfEmpty, picks one with the level's random
 * source and gets the matching item from pickIronItemForSlot. If none of those slots is empty,
 * nothing changes.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 效果：给生物随机挑选一个当前为空的装备槽位，并装备一个铁系物品。
 * 触发：在效果第一次应用的那一刻触发一次（与 {@link InstantaneousMobEffect} 特性一致）。
 */
public class IronSwordArmsEffect extends InstantaneousMobEffect {

    public IronSwordArmsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // 收集当前为空的候选槽位
        List<EquipmentSlot> emptySlots = new ArrayList<>();
        addIfEmpty(entity, EquipmentSlot.HEAD, emptySlots);
        addIfEmpty(entity, EquipmentSlot.CHEST, emptySlots);
        addIfEmpty(entity, EquipmentSlot.LEGS, emptySlots);
        addIfEmpty(entity, EquipmentSlot.FEET, emptySlots);
        addIfEmpty(entity, EquipmentSlot.MAINHAND, emptySlots);

        if (!emptySlots.isEmpty()) {
            // The list holds one to five slots here, so nextInt always gets a positive bound; with
            // HEAD and MAINHAND empty, 0 picks HEAD and 1 picks MAINHAND.
            EquipmentSlot chosen = emptySlots.get(level.getRandom().nextInt(emptySlots.size()));

            ItemStack stack = pickIronItemForSlot(level, chosen);
            if (!stack.isEmpty()) {
                // 仅将实际装备到的槽位的掉落概率设为 0
                entity.setItemSlot(chosen, stack);
                // Players and other non-Mob entities still get the item, but no drop chance is set
                // for them.
                if (entity instanceof Mob mob) {
                    mob.setDropChance(chosen, 0.0F);
                }
            }
        }
        return super.applyEffectTick(level, entity, amplifier);
    }

    private static void addIfEmpty(LivingEntity entity, EquipmentSlot slot, List<EquipmentSlot> list) {
        if (entity.getItemBySlot(slot).isEmpty()) {
            list.add(slot);
        }
    }

    private static ItemStack pickIronItemForSlot(ServerLevel level, EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> new ItemStack(Items.IRON_HELMET);
            case CHEST -> new ItemStack(Items.IRON_CHESTPLATE);
            case LEGS -> new ItemStack(Items.IRON_LEGGINGS);
            case FEET -> new ItemStack(Items.IRON_BOOTS);
            // The main hand gets a sword or an axe with equal odds; any slot other than the four
            // armour slots and MAINHAND yields an empty stack, which the caller skips.
            case MAINHAND -> level.getRandom().nextBoolean() ? new ItemStack(Items.IRON_SWORD) : new ItemStack(Items.IRON_AXE);
            default -> ItemStack.EMPTY;
        };
    }
}
