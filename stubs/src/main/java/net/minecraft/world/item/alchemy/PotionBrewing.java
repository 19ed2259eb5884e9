// Stand-in for Minecraft's PotionBrewing: which ingredient turns which potion into which (a few of the game's mixes as plain data).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PotionBrewing {
    private record Mix<T>(T from, Item ingredient, T to) {
    }

    private final List<Mix<Holder<Potion>>> potionMixes = new ArrayList<>();
    private final List<Mix<Item>> containerMixes = new ArrayList<>();

    /** The game's mixes the stand-in knows: water + nether wart makes awkward, awkward + sugar swiftness, awkward + magma cream
     * fire resistance; gunpowder makes a potion a splash potion. */
    public static PotionBrewing bootstrap() {
        PotionBrewing brewing = new PotionBrewing();
        brewing.potionMixes.add(new Mix<>(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD));
        brewing.potionMixes.add(new Mix<>(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS));
        brewing.potionMixes.add(new Mix<>(Potions.AWKWARD, Items.MAGMA_CREAM, Potions.FIRE_RESISTANCE));
        brewing.containerMixes.add(new Mix<>(Items.POTION, Items.GUNPOWDER, Items.SPLASH_POTION));
        return brewing;
    }

    public boolean isIngredient(ItemStack stack) {
        return potionMixes.stream().anyMatch(m -> stack.is(m.ingredient())) || containerMixes.stream().anyMatch(m -> stack.is(m.ingredient()));
    }

    private static PotionContents contents(ItemStack stack) {
        return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
    }

    public boolean hasMix(ItemStack base, ItemStack ingredient) {
        return containerMixes.stream().anyMatch(m -> base.is(m.from()) && ingredient.is(m.ingredient()))
            || potionMixes.stream().anyMatch(m -> contents(base).is(m.from()) && ingredient.is(m.ingredient()));
    }

    /** The brewed stack, or the base unchanged when nothing mixes. */
    public ItemStack mix(ItemStack ingredient, ItemStack base) {
        for (Mix<Item> m : containerMixes) {
            if (base.is(m.from()) && ingredient.is(m.ingredient())) {
                return base.transmuteCopy(m.to(), 1);
            }
        }
        for (Mix<Holder<Potion>> m : potionMixes) {
            if (contents(base).is(m.from()) && ingredient.is(m.ingredient())) {
                ItemStack out = base.copyWithCount(1);
                out.set(DataComponents.POTION_CONTENTS, new PotionContents(m.to()));
                return out;
            }
        }
        return base;
    }
}
