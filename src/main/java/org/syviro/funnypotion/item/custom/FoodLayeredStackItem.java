/*
 * Makes a layered stack edible, so that a 32-tick eat applies every layer to the eater at once on
 * the server. Each food layer is eaten as a one-item copy. Potion effects come from two sources:
 * the layers' own potion contents, and any shapeless recipe whose ingredients can all be found
 * among the layers and whose result carries potion contents. All gathered effects are applied,
 * then one stack is spent unless the eater is a creative player. use is replaced here, so using
 * the item only starts eating, and the parent's adding and removing of layers does not run.
 */
package org.syviro.funnypotion.item.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

public class FoodLayeredStackItem extends LayeredStackItem {
    /**
     * Ticks needed to finish eating; once they pass, finishUsingItem runs.
     */
    private static final int USE_DURATION = 32;

    public FoodLayeredStackItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.EAT;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (!level.isClientSide()) {
            List<ItemStack> layers = getLayers(stack);

            for (ItemStack layer : layers) {
                if (layer.has(DataComponents.FOOD)) {
                    // Each food layer is eaten as its own count-one copy, so its normal eating
                    // effects reach the eater while the stored layers stay as they are.
                    layer.copyWithCount(1).finishUsingItem(level, livingEntity);
                }
            }

            List<PotionContents> allPotionContents = new ArrayList<>();
            allPotionContents.addAll(collectPotionContentsFromLayers(layers));
            // Recipe matches are added after the layers' own contents, so one layer can count
            // twice: a potion layer applies its own effects and can also be an ingredient of a
            // matched recipe.
            allPotionContents.addAll(findPotionRecipeMatchesBySubset(level, layers));

            for (PotionContents potionContents : allPotionContents) {
                applyPotionContentsToPlayer(livingEntity, potionContents);
            }

            if (livingEntity instanceof Player player) {
                if (!player.getAbilities().instabuild) {
                    stack.consume(1, player);
                }
            } else {
                stack.shrink(1);
            }
        }

        return stack;
    }

    private static List<PotionContents> collectPotionContentsFromLayers(List<ItemStack> layers) {
        List<PotionContents> result = new ArrayList<>();

        for (ItemStack layer : layers) {
            PotionContents contents = layer.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            if (!contents.equals(PotionContents.EMPTY)) {
                result.add(contents);
            }
        }

        return result;
    }

    private static List<PotionContents> findPotionRecipeMatchesBySubset(Level level, List<ItemStack> layers) {
        // Without a server there is no recipe manager to search, and with no layers no ingredient
        // can match, so both cases return nothing.
        if (level.getServer() == null || layers.isEmpty()) {
            return List.of();
        }

        List<PotionContents> result = new ArrayList<>();
        // Every recipe is checked against the full layer list on its own, so the same layers can
        // satisfy several recipes, and each match adds its result's effects.
        List<RecipeHolder<?>> recipeHolders = level.getServer().getRecipeManager().getRecipes().stream().toList();

        for (RecipeHolder<?> holder : recipeHolders) {
            // Only shapeless recipes are tried, since layers have no grid arrangement that a
            // shaped recipe could be matched against.
            if (!(holder.value() instanceof ShapelessRecipe recipe)) {
                continue;
            }

            // Empty ingredient slots are dropped so only real requirements must be met; a recipe
            // left with none is skipped rather than matching any stack.
            List<Ingredient> ingredients = recipe.placementInfo().ingredients().stream()
                    .filter(ingredient -> !ingredient.isEmpty())
                    .toList();
            if (ingredients.isEmpty()) {
                continue;
            }

            List<ItemStack> matchedItems = tryMatchSubset(ingredients, layers);
            if (matchedItems == null) {
                continue;
            }

            ItemStack crafted = assembleFromMatchedItems(recipe, matchedItems);
            PotionContents contents = crafted.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            if (!contents.equals(PotionContents.EMPTY)) {
                result.add(contents);
            }
        }

        return result;
    }

    private static List<ItemStack> tryMatchSubset(List<Ingredient> ingredients, List<ItemStack> layers) {
        // The pool holds copies, so shrinking counts while matching never changes the caller's
        // layers.
        List<ItemStack> pool = new ArrayList<>(layers.size());
        for (ItemStack layer : layers) {
            if (!layer.isEmpty()) {
                pool.add(layer.copy());
            }
        }

        List<ItemStack> matched = new ArrayList<>();
        // Matching is first fit: each ingredient takes one unit from the first pool stack it
        // accepts. With layers [sugar, water bottle] and ingredients [water bottle, sugar], the
        // bottle takes index 1 and sugar takes index 0, giving [bottle, sugar]. If any single
        // ingredient finds nothing, the method returns null.
        for (Ingredient ingredient : ingredients) {
            boolean matchedOne = false;
            for (int i = 0; i < pool.size(); i++) {
                ItemStack candidate = pool.get(i);
                if (candidate.isEmpty() || !ingredient.test(candidate)) {
                    continue;
                }
                matched.add(candidate.copyWithCount(1));
                // Taking a unit keeps a layer of count one from filling two ingredients; a layer
                // of count 2 can fill two.
                candidate.shrink(1);
                if (candidate.isEmpty()) {
                    pool.set(i, ItemStack.EMPTY);
                }
                matchedOne = true;
                break;
            }

            if (!matchedOne) {
                return null;
            }
        }

        return matched;
    }

    private static ItemStack assembleFromMatchedItems(ShapelessRecipe recipe, List<ItemStack> matchedItems) {
        List<ItemStack> craftingItems = new ArrayList<>(matchedItems);
        // The list is padded with empty stacks to the nine slots of a 3x3 input; two matched items
        // get seven empty stacks.
        while (craftingItems.size() < 9) {
            craftingItems.add(ItemStack.EMPTY);
        }

        CraftingInput input = CraftingInput.of(3, 3, craftingItems);
        // The result is copied before its count is changed; a result without potion contents
        // becomes EMPTY, which the caller then skips.
        ItemStack crafted = recipe.assemble(input).copy();
        if (!crafted.has(DataComponents.POTION_CONTENTS)) {
            return ItemStack.EMPTY;
        }

        crafted.setCount(1);
        return crafted;
    }

    private static void applyPotionContentsToPlayer(LivingEntity livingEntity, PotionContents contents) {
        for (MobEffectInstance effectInstance : contents.getAllEffects()) {
            // Instant effects such as healing act once through applyInstantaneousEffect, with no
            // source entity and a multiplier of 1.0; outside a server level they fall through to
            // addEffect.
            if (effectInstance.getEffect().value() instanceof InstantaneousMobEffect instantEffect
                    && livingEntity.level() instanceof ServerLevel serverLevel) {
                instantEffect.applyInstantaneousEffect(serverLevel, null, null, livingEntity, effectInstance.getAmplifier(), 1.0D);
                continue;
            }

            // Other effects are added as a new copy of the instance, so the PotionContents they
            // came from is not changed.
            livingEntity.addEffect(new MobEffectInstance(effectInstance));
        }
    }
}
