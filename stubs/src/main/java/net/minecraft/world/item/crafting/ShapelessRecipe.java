// Stand-in for Minecraft's ShapelessRecipe: a grid holding exactly its ingredients, in any slots, makes the result.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStack result;
    private final List<Ingredient> ingredients;

    public ShapelessRecipe(String group, ItemStack result, List<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = List.copyOf(ingredients);
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(ingredients);
    }

    /** Each non-empty slot is used by one ingredient, and every ingredient finds a slot. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> left = new ArrayList<>(input.items().stream().filter(s -> !s.isEmpty()).toList());
        for (Ingredient ingredient : ingredients) {
            if (!left.removeIf(new java.util.function.Predicate<>() {
                boolean taken;

                @Override
                public boolean test(ItemStack stack) {
                    return !taken && (taken = ingredient.test(stack));
                }
            })) {
                return false;
            }
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
}
