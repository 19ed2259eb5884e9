package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.enchantment.FunnyPotionEnchantments;
import standin.Host;
import standin.Launcher;

class FunnyPotionItemGroupsTest {
    @Test
    void eachTabListsItsItems() {
        Host host = Launcher.start();
        // The fishing tab puts in books of the mod's two enchantments, which are data (the data pack's
        // enchantment files); while the pack has none, they are added as the pack would add them.
        for (var key : List.of(FunnyPotionEnchantments.BLAST_SHOOT, FunnyPotionEnchantments.FIRE_SHOOT)) {
            if (!BuiltInRegistries.ENCHANTMENT.containsKey(key.identifier())) {
                Registry.register(BuiltInRegistries.ENCHANTMENT, key, new Enchantment(Component.literal(key.identifier().getPath()), 5));
            }
        }
        List<String> counts = host.run("/tabs");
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
