// Stand-in for Minecraft's RecipeProvider: the recipe-building helpers a mod's provider calls; its Runner writes the recipes and unlock advancements.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.output = output;
    }

    protected abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return shaped(category, result, 1);
    }

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) {
        return shapeless(category, new ItemStackTemplate(result.asItem(), DataComponentPatch.EMPTY));
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemStackTemplate result) {
        return new ShapelessRecipeBuilder(category, result);
    }

    protected Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    /** A cooking recipe of the given type ("campfire_cooking", ...), saved as "<result>_from_<type>" (a minecraft id). */
    protected <T extends AbstractCookingRecipe> void simpleCookingRecipe(String type, AbstractCookingRecipe.Factory<T> factory, int cookingTime,
                                                                          ItemLike input, ItemLike result, float experience) {
        Item in = input.asItem();
        Item out = result.asItem();
        new RecipeBuilder(RecipeCategory.FOOD) {
            protected Item getResult() {
                return out;
            }

            protected JsonObject toJson(Identifier id) {
                JsonObject json = new JsonObject();
                json.addProperty("type", "minecraft:" + type);
                json.addProperty("category", "food");
                json.addProperty("cookingtime", cookingTime);
                json.addProperty("experience", experience);
                json.addProperty("ingredient", itemId(in));
                json.add("result", new ItemStackTemplate(out, DataComponentPatch.EMPTY).toJson());
                return json;
            }
        }.unlockedBy("has_" + getItemName(in), has(in)).save(output, getItemName(out) + "_from_" + type);
    }

    public abstract static class Runner implements DataProvider {
        private final PackOutput packOutput;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
            this.packOutput = packOutput;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        /** Builds the recipes (an id once only), then writes each recipe and its unlock advancement. */
        @Override
        public void run(CachedOutput cache) throws IOException {
            Map<Identifier, JsonObject> recipes = new LinkedHashMap<>();
            Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();
            // Blocks on the registries with join and builds on the calling thread, while
            // Minecraft's Runner chains this work onto the registries future and returns it.
            createRecipeProvider(registries.join(), (key, recipe, advancement) -> {
                if (recipes.put(key.identifier(), recipe) != null) {
                    throw new IllegalStateException("Duplicate recipe " + key.identifier());
                }
                advancements.put(advancement.id(), advancement);
            }).buildRecipes();
            for (Map.Entry<Identifier, JsonObject> recipe : recipes.entrySet()) {
                DataProvider.saveStable(cache, recipe.getValue(), packOutput.json(PackOutput.Target.DATA_PACK, "recipe", recipe.getKey()));
            }
            for (AdvancementHolder advancement : advancements.values()) {
                DataProvider.saveStable(cache, advancement.value().toJson(), packOutput.json(PackOutput.Target.DATA_PACK, "advancement", advancement.id()));
            }
        }

        @Override
        public String getName() {
            return "Recipes";
        }
    }
}
