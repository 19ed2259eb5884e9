// Stand-in for Minecraft's Recipe: whether the input matches, and the item it makes.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    PlacementInfo placementInfo();

    RecipeType<? extends Recipe<T>> getType();

    /** The recipe book's view: the stand-in's recipes show their result for an empty input. */
    default java.util.List<net.minecraft.world.item.crafting.display.RecipeDisplay> display() {
        ItemStack result = assemble(null);
        return java.util.List.of(() -> new net.minecraft.world.item.crafting.display.SlotDisplay.ItemStackSlotDisplay(result));
    }
}
