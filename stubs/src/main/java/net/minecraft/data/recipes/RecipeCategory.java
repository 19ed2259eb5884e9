// Stand-in for Minecraft's RecipeCategory: the recipe-book tab of a recipe: the folder of its unlock advancement and its crafting category.
package net.minecraft.data.recipes;

import java.util.Locale;

public enum RecipeCategory {
    BUILDING_BLOCKS("building"), DECORATIONS("misc"), REDSTONE("redstone"), TRANSPORTATION("misc"), TOOLS("equipment"), COMBAT("equipment"),
    FOOD("misc"), BREWING("misc"), MISC("misc");

    final String craftingCategory;

    RecipeCategory(String craftingCategory) {
        this.craftingCategory = craftingCategory;
    }

    public String getFolderName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
