/*
 * On the server, crafts from item entities within 3 + amplifier blocks horizontally and 1.5 blocks
 * vertically of the hit point. It lists every non-special crafting recipe with its non-empty
 * ingredients and sorts them by ingredient count, largest first. For each recipe it tries once to
 * claim one matching ground item per ingredient; on success it removes those items and spawns the
 * recipe's result at the hit point. tryMatchAndConsume shrinks the shared ground list, so later
 * recipes see only the items that are left.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class CraftEffect extends MobEffect implements EnvironmentInteractable {
    public CraftEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    /**
     * Pairs each recipe with its filtered ingredient list so the filtering is done once per
     * recipe.
     */
    private record RecipeData(CraftingRecipe recipe, List<Ingredient> ingredients) {}

    @Override
    public void onPotionShatter(Level level, Vec3 hitPos, int amplifier) {
        if (level.isClientSide()) return;

        double radius = 3.0 + amplifier;
        AABB area = new AABB(hitPos.x - radius, hitPos.y - 1.5, hitPos.z - radius,
                hitPos.x + radius, hitPos.y + 1.5, hitPos.z + radius);
        List<ItemEntity> itemsOnGround = level.getEntitiesOfClass(ItemEntity.class, area);
        if (itemsOnGround.isEmpty()) return;

        Collection<RecipeHolder<?>> allRecipes = level.getServer().getRecipeManager().getRecipes();
        List<RecipeData> validRecipes = new ArrayList<>();
        for (RecipeHolder<?> recipeHolder : allRecipes) {
            if (recipeHolder.value() instanceof CraftingRecipe recipe) {
                if (recipe.isSpecial()) {
                    continue;
                }
                // Empty placement slots are dropped, so the list size is the number of items the
                // recipe really consumes.
                List<Ingredient> ingredients = recipe.placementInfo().ingredients().stream()
                        .filter(i -> !i.isEmpty())
                        .toList();
                if (!ingredients.isEmpty()) {
                    validRecipes.add(new RecipeData(recipe, ingredients));
                }
            }
        }
        // Sorting in descending order means, for example, an 8-ingredient recipe claims items
        // before a 2-ingredient one.
        validRecipes.sort((r1, r2) -> Integer.compare(r2.ingredients().size(), r1.ingredients().size()));
        for (RecipeData data : validRecipes) {
            CraftingRecipe recipe = data.recipe();
            List<Ingredient> ingredients = data.ingredients();
            List<ItemStack> matchedItems = tryMatchAndConsume(ingredients, itemsOnGround);
            if (matchedItems != null) {
                // CraftingInput.of(3, 3, ...) needs nine slots. Matched items fill them in
                // ingredient order and the remaining slots are empty.
                while (matchedItems.size() < 9) {
                    matchedItems.add(ItemStack.EMPTY);
                }
                CraftingInput dummyInput = CraftingInput.of(3, 3, matchedItems);
                ItemStack resultItem = recipe.assemble(dummyInput).copy();

                ItemEntity resultEntity = new ItemEntity(level, hitPos.x, hitPos.y + 0.5, hitPos.z, resultItem);
                RandomSource random = level.getRandom();
                double deltaX = random.nextGaussian() * 0.05;
                double deltaZ = random.nextGaussian() * 0.05;
                // The result is pushed 0.5 upward with a small random horizontal drift.
                resultEntity.setDeltaMovement(deltaX, 0.5, deltaZ);
                level.addFreshEntity(resultEntity);
            }
        }
    }

    /**
     * 尝试从地面的物品堆中匹配给定的配方材料。
     * 匹配成功会返回匹配的物品，并从地面实体中扣除，失败则返回 null。
     */
    private static List<ItemStack> tryMatchAndConsume(List<Ingredient> ingredients, List<ItemEntity> itemsOnGround) {
        // consumedCounts records items claimed from each ground stack. Nothing is shrunk until
        // every ingredient has been found, so a failed match leaves the ground untouched.
        int[] consumedCounts = new int[itemsOnGround.size()];
        List<ItemStack> matchedStacks = new ArrayList<>();

        boolean recipeMatched = true;
        for (Ingredient ingredient : ingredients) {
            boolean ingredientMatched = false;
            for (int i = 0; i < itemsOnGround.size(); i++) {
                ItemEntity itemEntity = itemsOnGround.get(i);
                ItemStack stack = itemEntity.getItem();
                // Example: a stack of 2 sticks and a recipe needing 2 sticks. The first ingredient
                // claims one, leaving 1 available, and the second claims the other, leaving 0.
                int availableAmount = stack.getCount() - consumedCounts[i];
                // First fit: the earliest stack in list order that passes the ingredient test is
                // used.
                if (availableAmount > 0 && ingredient.test(stack)) {
                    consumedCounts[i]++;
                    matchedStacks.add(stack.copyWithCount(1));
                    ingredientMatched = true;
                    break;
                }
            }
            if (!ingredientMatched) {
                recipeMatched = false;
                break;
            }
        }
        if (recipeMatched) {
            for (int i = 0; i < itemsOnGround.size(); i++) {
                if (consumedCounts[i] > 0) {
                    ItemEntity itemEntity = itemsOnGround.get(i);
                    ItemStack stack = itemEntity.getItem();
                    // Each stack shrinks by the number of items claimed from it. Emptied entities
                    // are discarded and the others get their shrunk stack back.
                    stack.shrink(consumedCounts[i]);
                    if (stack.isEmpty()) {
                        itemEntity.discard();
                    } else {
                        itemEntity.setItem(stack);
                    }
                }
            }
            // Drops discarded entities from the caller's list so later recipes do not scan them.
            itemsOnGround.removeIf(Entity::isRemoved);
            return matchedStacks;
        }
        return null;
    }
}
