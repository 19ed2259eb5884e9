/*
 * Reads the item count of each creative tab through the /tabs command, then checks the display
 * lists of two tabs. The fishing tab must start with the coal rod and end with an enchanted book
 * that holds stored enchantments. Every item in the main potion tab must be a splash potion.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class FunnyPotionItemGroupsTest {
    @Test
    void eachTabListsItsItems() {
        Host host = Launcher.start();
        List<String> counts = host.run("/tabs");
        // Each count must match exactly, including the tab that lists 0 items.
        assertTrue(counts.contains("[chat] funnypotion:fp: 50 item(s)"), counts.toString());
        assertTrue(counts.contains("[chat] funnypotion:ft: 76 item(s)"), counts.toString());
        assertTrue(counts.contains("[chat] funnypotion:fa: 5 item(s)"), counts.toString());
        assertTrue(counts.contains("[chat] funnypotion:yl: 0 item(s)"), counts.toString());

        List<ItemStack> fishing = FunnyPotionItemGroups.FUNNY_POTION_FISHING_GROUP.get().getDisplayItems();
        assertEquals(FunnyPotionItems.COAL_FISHING_ROD.get(), fishing.get(0).getItem());
        ItemStack lastBook = fishing.get(fishing.size() - 1);
        assertTrue(lastBook.is(Items.ENCHANTED_BOOK) && !lastBook.get(DataComponents.STORED_ENCHANTMENTS).isEmpty());
        assertTrue(FunnyPotionItemGroups.FUNNY_POTION_GROUP.get().getDisplayItems().stream().allMatch(s -> s.is(Items.SPLASH_POTION)));
    }
}
