/*
 * Damages a player under this effect by 1 point of magic damage on ticks where the player's
 * tickCount is a multiple of 20. The tick hook runs two independent checks. The first fires when
 * the player is in water, stands on one of the listed ice or snow blocks, carries one of those
 * blocks as an item, or sprints. The second fires in water or rain while the head slot is filled,
 * so both can hit in the same tick. Using one of the listed foods also hurts, and players below 2
 * health are spared by every check.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class AfraidWaterEffect extends MobEffect implements EnvironmentInteractable {
    /**
     * Frozen-water blocks, used for the block under the player and, through their item forms, for
     * inventory contents.
     */
    public static final List<Block> waterBlocks = List.of(Blocks.ICE, Blocks.BLUE_ICE, Blocks.FROSTED_ICE,
                                                          Blocks.PACKED_ICE, Blocks.SNOW_BLOCK, Blocks.POWDER_SNOW);
    /**
     * Items that cause damage while they are being used, checked in onUseItemTick.
     */
    public static final List<Item> waterFoods = List.of(Items.APPLE, Items.CARROT, Items.BEETROOT_SOUP,
                                                        Items.MUSHROOM_STEW, Items.SUSPICIOUS_STEW, Items.HONEY_BOTTLE,
                                                        Items.MELON_SLICE, Items.MILK_BUCKET);

    public AfraidWaterEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(
            ServerLevel level,
            LivingEntity entity,
            int amplifier
    ) {
        // Only players are affected; any other living entity just falls through to the parent
        // tick.
        if (entity instanceof Player player) {
            // getOnPos is the block supporting the player, so standing on ice or snow counts even
            // on dry land.
            BlockState block = level.getBlockState(player.getOnPos());
            Inventory inventory = player.getInventory();
            // The conditions are tested every tick, but tickCount % 20 == 0 limits the hit to once
            // per 20 ticks of the player's own age.
            if ((player.isInWater() || isWaterBlock(block) || isWaterInInventory(inventory) || player.isSprinting()) &&
                player.getHealth() >= 2.0F && (player.tickCount % 20 == 0)) {
                player.hurtServer(level, player.damageSources().magic(), 1.0F);
            }
            // Separate from the branch above: a player wearing a helmet in water can take 1 damage
            // from each branch in the same tick.
            if (player.isInWaterOrRain() && !player.getItemBySlot(EquipmentSlot.HEAD).isEmpty() &&
                player.getHealth() >= 2.0F && (player.tickCount % 20 == 0)) {
                player.hurtServer(level, player.damageSources().magic(), 1.0F);
            }
        }
        return super.applyEffectTick(level, entity, amplifier);
    }

    private boolean isWaterBlock(BlockState state) {
        return waterBlocks.contains(state.getBlock());
    }

    /**
     * Tests the item form of each listed block against the inventory and stops at the first match.
     */
    private boolean isWaterInInventory(Inventory inventory) {
        for (Block block : waterBlocks) {
            if (inventory.contains(block.asItem().getDefaultInstance())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Always true, so the tick hook runs every tick and the 20-tick spacing comes only from
        // player.tickCount.
        return true;
    }

    @Override
    public void onEffectAdded(
            LivingEntity entity,
            int amplifier
    ) {
        super.onEffectAdded(entity, amplifier);
    }

    @Override
    public void onEffectStarted(
            LivingEntity entity,
            int amplifier
    ) {

    }

    @Override
    public void onUseItemTick(Level level, LivingEntity user, ItemStack stack, int amplifier) {
        if (user instanceof Player player) {
            // The same health floor and 20-tick cadence apply while a listed item is in use. The
            // level is cast to ServerLevel for hurtServer.
            if (waterFoods.contains(stack.getItem()) && player.getHealth() >= 2.0F && (player.tickCount % 20 == 0)) {
                player.hurtServer((ServerLevel) level, player.damageSources().magic(), 1.0F);
            }
        }
    }
}
