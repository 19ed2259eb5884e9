// Stand-in for Minecraft's ShapelessRecipeBuilder: up to nine ingredients in any slots making a result (with its components).
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends RecipeBuilder {
    private final ItemStackTemplate result;
    private final List<Item> ingredients = new ArrayList<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemStackTemplate result) {
        super(category);
        this.result = result;
    }

    public ShapelessRecipeBuilder requires(ItemLike item) {
        return requires(item, 1);
    }

    public ShapelessRecipeBuilder requires(ItemLike item, int count) {
        for (int i = 0; i < count; i++) {
            ingredients.add(item.asItem());
        }
        return this;
    }

    @Override
    protected Item getResult() {
        return result.item();
    }

    @Override
    protected JsonObject toJson(Identifier id) {
        if (ingredients.isEmpty() || ingredients.size() > 9) {
            throw new IllegalStateException("Recipe " + id + " needs 1 to 9 ingredients, has " + ingredients.size());
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", category.craftingCategory);
        JsonArray list = new JsonArray();
        ingredients.forEach(item -> list.add(itemId(item)));
        json.add("ingredients", list);
        json.add("result", result.toJson());
        return json;
    }
}
