/*
 * Once per 20 ticks of remaining duration, smelts one item for a player holder. It walks the
 * inventory's non-equipment stacks in list order and asks the server's recipe manager for a
 * smelting recipe for each. One item of the first stack that matches is turned into its result.
 * Non-players are skipped.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;

/**
 * 熔炉体：每秒把玩家背包里第一个可冶炼物品堆中的一个物品烧成冶炼产物，和 SmeltEffect 在地面上做的一样。
 */
public class FurnaceEffect extends MobEffect {
    public FurnaceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Only players carry an inventory to smelt in.
        if (!(entity instanceof Player player)) {
            return true;
        }
        List<ItemStack> items = player.getInventory().getNonEquipmentItems();
        for (ItemStack stack : items) {
            if (stack.isEmpty()) continue;
            SingleRecipeInput input = new SingleRecipeInput(stack);
            // Only the SMELTING recipe type is searched, so an item with only blasting or smoking
            // recipes is passed over.
            Optional<RecipeHolder<SmeltingRecipe>> recipe = level.getServer().getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level);
            if (recipe.isPresent()) {
                ItemStack result = recipe.get().value().assemble(input).copy();
                // One item a second: the stack loses one and the result goes into the inventory,
                // or is dropped when there is no room.
                stack.shrink(1);
                if (!player.getInventory().add(result)) {
                    player.drop(result, false);
                }
                // Stopping here limits each call to one item, so a stack of 10 raw items takes 10
                // calls, 10 seconds, to smelt fully.
                break;
            }
        }
        return true;
    }

    /**
     * 每 20 tick (每秒) 执行一次
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
