// Stand-in for Minecraft's ShapedRecipeBuilder: a pattern of key letters, each defined as an item, making a count of the result.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends RecipeBuilder {
    private final Item result;
    private final int count;
    private final Map<Character, Item> key = new LinkedHashMap<>();
    private final List<String> rows = new ArrayList<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category);
        this.result = result.asItem();
        this.count = count;
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        if (key.containsKey(symbol) || symbol == ' ') {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined or reserved");
        }
        key.put(symbol, item.asItem());
        return this;
    }

    /**
     * This stub accepts any number of rows of any width, while Minecraft's shaped recipe pattern
     * allows at most three rows of three.
     */
    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line");
        }
        rows.add(row);
        return this;
    }

    @Override
    protected Item getResult() {
        return result;
    }

    /** Every symbol of the pattern must be defined and every defined key used. */
    @Override
    protected JsonObject toJson(Identifier id) {
        JsonObject keys = new JsonObject();
        String used = String.join("", rows);
        key.forEach((symbol, item) -> {
            if (used.indexOf(symbol) < 0) {
                throw new IllegalStateException("Ingredient '" + symbol + "' is defined but not used in recipe " + id);
            }
            keys.addProperty(String.valueOf(symbol), itemId(item));
        });
        for (char c : used.toCharArray()) {
            if (c != ' ' && !key.containsKey(c)) {
                throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.craftingCategory);
        json.add("key", keys);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject out = new JsonObject();
        out.addProperty("id", itemId(result));
        out.addProperty("count", count);
        json.add("result", out);
        return json;
    }
}
