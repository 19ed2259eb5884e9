// Stand-in for Minecraft's RecipeOutput: where recipe builders hand each recipe (as its JSON form) and its unlock advancement.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    void accept(ResourceKey<Recipe<?>> key, JsonObject recipe, AdvancementHolder advancement);
}
