// Stand-in for Minecraft's Ingredient: which items fit one recipe slot.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    /**
     * Only listed items fit here; the game's ingredients can also name an item tag.
     */
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public java.util.stream.Stream<net.minecraft.core.Holder<Item>> items() {
        return items.stream().map(net.minecraft.core.registries.BuiltInRegistries.ITEM::wrapAsHolder);
    }
}
