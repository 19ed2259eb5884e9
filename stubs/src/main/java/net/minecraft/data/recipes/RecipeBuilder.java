// Stand-in for Minecraft's RecipeBuilder: unlock criteria and saving, shared by the recipe builders; a recipe is saved with its unlock advancement.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.triggers.RecipeUnlockedTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;

public abstract class RecipeBuilder {
    protected final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    protected RecipeBuilder(RecipeCategory category) {
        this.category = category;
    }

    public RecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** The item the recipe makes; its id is the recipe's default id. */
    protected abstract Item getResult();

    /** The recipe's JSON form; throws when the recipe is malformed. */
    protected abstract JsonObject toJson(Identifier id);

    public void save(RecipeOutput output) {
        save(output, ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(getResult())));
    }

    /** A bare id (no namespace) is a minecraft one, as Identifier.parse reads it. */
    public void save(RecipeOutput output, String id) {
        save(output, ResourceKey.create(Registries.RECIPE, Identifier.parse(id)));
    }

    public void save(RecipeOutput output, ResourceKey<Recipe<?>> key) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + key.identifier());
        }
        Advancement.Builder advancement = Advancement.Builder.recipeAdvancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(key))
                .rewards(key.identifier());
        criteria.forEach(advancement::addCriterion);
        output.accept(key, toJson(key.identifier()),
                advancement.build(key.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }

    protected static String itemId(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }
}
