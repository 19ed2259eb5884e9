// Stand-in for Minecraft's SmithingTransformRecipe: template + base + addition turn the base into the result item, keeping its components.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmithingTransformRecipe implements SmithingRecipe {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStack result;

    public SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public boolean matches(SmithingRecipeInput in, Level level) {
        // All three ingredients are required; the game's template and addition may be absent, then
        // needing an empty slot.
        return template.test(in.template()) && base.test(in.base()) && addition.test(in.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput in) {
        return in == null || in.base().isEmpty() ? result.copy() : in.base().transmuteCopy(result.getItem(), result.getCount());
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(List.of(template, base, addition));
    }
}
