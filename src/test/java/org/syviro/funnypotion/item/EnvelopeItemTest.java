/*
 * Holds use on an envelope until it opens. It checks that exactly one of the two envelopes is
 * spent and that exactly one of the eight pound items appears in the inventory.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class EnvelopeItemTest {
    @Test
    void heldToTheEndTheEnvelopeOpensIntoOneReward() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:envelope 2");
        host.run("/act use");
        // At 279 ticks the stack still holds two, and one more tick completes the use, so opening
        // takes exactly 280 ticks of holding.
        host.run("/tick step 279");
        assertEquals(2, host.player.getMainHandItem().getCount(), "still opening");
        host.run("/tick step 1");

        assertEquals(1, host.player.getMainHandItem().getCount());
        List<Item> rewards = List.of(FunnyPotionItems.POUND.get(), FunnyPotionItems.COMPRESSED_POUND_1.get(), FunnyPotionItems.COMPRESSED_POUND_2.get(),
                FunnyPotionItems.COMPRESSED_POUND_3.get(), FunnyPotionItems.COMPRESSED_POUND_4.get(), FunnyPotionItems.COMPRESSED_POUND_5.get(),
                FunnyPotionItems.COMPRESSED_POUND_6.get(), FunnyPotionItems.MILLION_POUND.get());
        // Counts inventory stacks, not single items, whose item is one of the rewards, so a size
        // of one means a single reward stack was given.
        List<ItemStack> got = host.player.getInventory().getNonEquipmentItems().stream().filter(s -> rewards.contains(s.getItem())).toList();
        assertEquals(1, got.size(), got.toString());
    }
}
