// Stand-in for Minecraft's RecipeType: the kind of a recipe (crafting, smelting, smithing), by which the manager looks recipes up.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = () -> "crafting";
    RecipeType<SmeltingRecipe> SMELTING = () -> "smelting";
    RecipeType<SmithingRecipe> SMITHING = () -> "smithing";
    RecipeType<CampfireCookingRecipe> CAMPFIRE_COOKING = () -> "campfire_cooking";

    String name();
}
