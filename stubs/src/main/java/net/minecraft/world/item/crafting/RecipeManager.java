// Stand-in for Minecraft's RecipeManager: the server's loaded recipes.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Starts with a few of the game's recipes (standin.VanillaRecipes) and the recipes of the data files (data/<ns>/recipe/). */
    public RecipeManager() {
        standin.VanillaRecipes.all().forEach(this::add);
        standin.DataPack.recipes().forEach(this::add);
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input,
                                                                                               net.minecraft.world.level.Level level) {
        return recipes.stream().filter(r -> r.value().getType() == type && ((Recipe<I>) r.value()).matches(input, level))
            .map(r -> (RecipeHolder<T>) r).findFirst();
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    /** Loads a recipe (the host's recipes come from the data files and tests). */
    public void add(RecipeHolder<?> recipe) {
        recipes.removeIf(r -> r.id().equals(recipe.id()));
        recipes.add(recipe);
    }
}
