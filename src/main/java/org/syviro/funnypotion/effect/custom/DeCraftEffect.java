/*
 * On the server, gathers item entities within 3 + amplifier blocks horizontally and 1.5 blocks
 * vertically of the hit point. For each stack it scans all recipes in order. A recipe's result is
 * found by assembling it with the first listed item of each ingredient. The first recipe whose
 * result matches and can be paid for is used: tryDecraft removes one output count from the stack
 * and spawns one sample item per non-empty ingredient. Each ground stack is decrafted at most once
 * per shatter.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

/**
 * A shattered potion turns nearby ground stacks back into ingredients. Any crafting or smithing
 * recipe whose result has the same item as the stack qualifies, except smithing recipes whose
 * result keeps the base item.
 */
public class DeCraftEffect extends MobEffect implements EnvironmentInteractable {
    public DeCraftEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public void onPotionShatter(Level level, Vec3 hitPos, int amplifier) {
        if (level.isClientSide()) return;

        double radius = 3.0 + amplifier;
        AABB area = new AABB(hitPos.x - radius, hitPos.y - 1.5, hitPos.z - radius,
                hitPos.x + radius, hitPos.y + 1.5, hitPos.z + radius);
        List<ItemEntity> itemsOnGround = level.getEntitiesOfClass(ItemEntity.class, area);
        if (itemsOnGround.isEmpty()) return;

        Collection<RecipeHolder<?>> allRecipes = level.getServer().getRecipeManager().getRecipes();
        for (ItemEntity itemEntity : itemsOnGround) {
            ItemStack stackOnGround = itemEntity.getItem();
            // Stacks already emptied are skipped.
            if (stackOnGround.isEmpty()) continue;
            boolean decrafted = false;
            for (RecipeHolder<?> recipeHolder : allRecipes) {
                Recipe<?> abstractRecipe = recipeHolder.value();
                List<Ingredient> ingredients;
                if (abstractRecipe instanceof CraftingRecipe craftingRecipe) {
                    if (craftingRecipe.isSpecial()) {
                        continue;
                    }
                    // Unlike in CraftEffect, empty slots are kept here. They sample to EMPTY, keep
                    // their grid position and drop nothing.
                    ingredients = craftingRecipe.placementInfo().ingredients();
                    if (ingredients.isEmpty()) continue;

                    List<ItemStack> dummyItems = new ArrayList<>();
                    for (Ingredient ingredient : ingredients) {
                        dummyItems.add(getSampleItem(ingredient));
                    }
                    // Grid side is at least 3. Example: 4 ingredients give 3x3, 9 give 3x3, and 10
                    // give ceil(3.16) = 4, so 4x4.
                    int grid = Math.max(3, (int) Math.ceil(Math.sqrt(dummyItems.size())));
                    while (dummyItems.size() < grid * grid) {
                        dummyItems.add(ItemStack.EMPTY);
                    }
                    CraftingInput dummyInput = CraftingInput.of(grid, grid, dummyItems);

                    ItemStack resultItem = craftingRecipe.assemble(dummyInput);
                    // isSameItem compares only the item, so the ground stack's count and
                    // components do not have to match the result.
                    if (!resultItem.isEmpty() && ItemStack.isSameItem(stackOnGround, resultItem)) {
                        decrafted = tryDecraft(itemEntity, stackOnGround, resultItem.getCount(), ingredients, level, hitPos);
                    }
                } else if (abstractRecipe instanceof SmithingRecipe smithingRecipe) {
                    ingredients = smithingRecipe.placementInfo().ingredients();
                    // SmithingRecipeInput takes template, base and addition in that order, so
                    // three placement ingredients are needed.
                    if (ingredients.size() < 3) continue;
                    ItemStack template = getSampleItem(ingredients.get(0));
                    ItemStack base = getSampleItem(ingredients.get(1));
                    ItemStack addition = getSampleItem(ingredients.get(2));
                    SmithingRecipeInput dummyInput = new SmithingRecipeInput(template, base, addition);
                    ItemStack resultItem = smithingRecipe.assemble(dummyInput);
                    // Recipes whose result is the base item itself are excluded, so such items are
                    // not split back into parts.
                    if (!resultItem.isEmpty() && ItemStack.isSameItem(stackOnGround, resultItem)
                            && !ItemStack.isSameItem(resultItem, base)) {
                        decrafted = tryDecraft(itemEntity, stackOnGround, resultItem.getCount(), ingredients, level, hitPos);
                    }
                }
                // A failed tryDecraft leaves decrafted false, so the scan goes on to the next
                // recipe.
                if (decrafted) break;
            }
        }
    }

    /**
     * Takes the first item the ingredient lists, with count 1. An empty ingredient, or one listing
     * no items, gives EMPTY.
     */
    private static ItemStack getSampleItem(Ingredient ingredient) {
        if (ingredient.isEmpty()) return ItemStack.EMPTY;
        return ingredient.items().findFirst()
                .map(holder -> new ItemStack(holder.value(), 1))
                .orElse(ItemStack.EMPTY);
    }

    private static boolean tryDecraft(ItemEntity itemEntity, ItemStack stackOnGround, int requiredCount,
                                      List<Ingredient> ingredients, Level level, Vec3 hitPos) {
        // Example: a recipe that yields 4 and a ground stack of 3 leaves the stack untouched and
        // returns false.
        if (stackOnGround.getCount() < requiredCount) {
            return false;
        }
        // Only one batch is undone: 8 on the ground with an output of 4 leaves 4 and drops one set
        // of ingredients.
        stackOnGround.shrink(requiredCount);
        if (stackOnGround.isEmpty()) {
            itemEntity.discard();
        } else {
            itemEntity.setItem(stackOnGround);
        }
        // One item is dropped per ingredient slot, so a recipe using the same item twice drops
        // two.
        for (Ingredient ingredient : ingredients) {
            ItemStack dropItem = getSampleItem(ingredient);
            if (!dropItem.isEmpty()) {
                ItemEntity dropEntity = new ItemEntity(level, hitPos.x, hitPos.y + 0.5, hitPos.z, dropItem);
                RandomSource random = level.getRandom();
                dropEntity.setDeltaMovement(random.nextGaussian() * 0.05, 0.3, random.nextGaussian() * 0.05);
                level.addFreshEntity(dropEntity);
            }
        }
        return true;
    }
}
