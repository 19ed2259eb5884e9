// Stand-in host part: a few of the game's own recipes as plain data (the host ships none of the game's data files).
package standin;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.ItemLike;

/**
 * Twelve recipes built in code, where the game reads hundreds from its data packs.
 */
public final class VanillaRecipes {
    private VanillaRecipes() {
    }

    /** Crafting (planks, sticks, torches, iron block and back, iron sword), smelting (ores, cobblestone, sand, beef, logs), one smithing upgrade. */
    public static List<RecipeHolder<?>> all() {
        Ingredient iron = Ingredient.of(Items.IRON_INGOT);
        Ingredient stick = Ingredient.of(Items.STICK);
        return List.of(
            holder("oak_planks", new ShapelessRecipe("planks", new ItemStack(Items.OAK_PLANKS, 4), List.of(Ingredient.of(Items.OAK_LOG)))),
            holder("stick", new ShapedRecipe("sticks", Map.of('#', Ingredient.of(Items.OAK_PLANKS)), new ItemStack(Items.STICK, 4), "#", "#")),
            holder("torch", new ShapedRecipe("", Map.of('X', Ingredient.of(Items.COAL, Items.CHARCOAL), '#', stick), new ItemStack(Items.TORCH, 4), "X", "#")),
            holder("iron_block", new ShapedRecipe("", Map.of('#', iron), new ItemStack(Items.IRON_BLOCK), "###", "###", "###")),
            holder("iron_ingot_from_iron_block", new ShapelessRecipe("iron_ingot", new ItemStack(Items.IRON_INGOT, 9), List.of(Ingredient.of(Items.IRON_BLOCK)))),
            holder("iron_sword", new ShapedRecipe("", Map.of('X', iron, '#', stick), new ItemStack(Items.IRON_SWORD), "X", "X", "#")),
            smelting("iron_ingot", Items.RAW_IRON, Items.IRON_INGOT),
            smelting("iron_ingot_from_smelting_iron_ore", Items.IRON_ORE, Items.IRON_INGOT),
            smelting("stone", Items.COBBLESTONE, Items.STONE),
            smelting("glass", Items.SAND, Items.GLASS),
            smelting("cooked_beef", Items.BEEF, Items.COOKED_BEEF),
            smelting("charcoal", Items.OAK_LOG, Items.CHARCOAL),
            holder("netherite_sword_smithing", new SmithingTransformRecipe(Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(Items.DIAMOND_SWORD), Ingredient.of(Items.NETHERITE_INGOT), new ItemStack(Items.NETHERITE_SWORD))));
    }

    private static RecipeHolder<?> smelting(String name, ItemLike input, ItemLike result) {
        // Every smelting recipe here gives 0.1 experience; the game's raw iron and beef recipes
        // give more (0.7 and 0.35).
        return holder(name, new SmeltingRecipe("", Ingredient.of(input), new ItemStack(result), 0.1F, 200));
    }

    private static RecipeHolder<?> holder(String name, Recipe<?> recipe) {
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(name)), recipe);
    }
}
