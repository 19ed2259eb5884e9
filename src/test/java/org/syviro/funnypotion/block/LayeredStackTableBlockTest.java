/*
 * Places a layered stack table and uses items on it. Each apple adds a layer, shears take the top
 * layer off and wear by one, and a bowl held in the off hand bundles the remaining layers into one
 * food item. A second case checks that an explosion which breaks no block leaves the layers on the
 * table and drops no items.
 */
package org.syviro.funnypotion.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.entity.LayeredStackTableBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import standin.Host;
import standin.Launcher;

class LayeredStackTableBlockTest {
    @Test
    void tableTakesLayersPopsOneWithShearsAndBundlesTheRestWithABowl() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_table");
        // Using the top face of the block at y 63 places the table above it, at (2, 64, 2), where
        // its block entity is then read.
        host.run("/act use 2 63 2 up");
        LayeredStackTableBlockEntity table = (LayeredStackTableBlockEntity) host.level.getBlockEntity(new BlockPos(2, 64, 2));
        host.run("/give Dev minecraft:apple 2");
        // Each use with an apple in hand adds it as one layer, so two uses give two layers.
        host.run("/act use 2 64 2 up");
        host.run("/act use 2 64 2 up");
        assertEquals(2, table.getLayers().size());

        host.run("/give Dev minecraft:shears");
        host.run("/act use 2 64 2 up");
        assertEquals(1, table.getLayers().size());
        assertEquals(1, host.player.getMainHandItem().getDamageValue(), "the shears wear by one");

        // Hotbar slot 4 is selected and a bowl is put in the off hand before the use that bundles
        // the table.
        host.run("/act select 4");
        host.run("/act offhand minecraft:bowl");
        host.run("/act use 2 64 2 up");
        // The bundle holds only the apple left after the shears. The table ends empty and the bowl
        // is used up.
        ItemStack bundle = host.player.getInventory().getNonEquipmentItems().stream()
                .filter(s -> s.is(FunnyPotionItems.FOOD_LAYERED_STACK_ITEM.get())).findFirst().orElseThrow();
        List<ItemStack> layers = LayeredStackItem.getLayers(bundle);
        assertEquals(1, layers.size());
        assertEquals(Items.APPLE, layers.get(0).getItem());
        assertEquals(0, table.getLayers().size());
        assertEquals(0, host.player.getOffhandItem().getCount(), "the bowl is used up");
    }

    @Test
    void aBurstThatBreaksNoBlockLeavesTheLayersOnTheTable() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_table");
        host.run("/act use 2 63 2 up");
        host.run("/give Dev minecraft:apple");
        host.run("/act use 2 64 2 up");
        // An explosion of power 1.2, centred half a block above the table with TRIGGER
        // interaction. The test expects it to break no block, so the one apple layer must stay and
        // no item entity may appear within 2 blocks.
        host.level.explode(null, 2.5, 65.0, 2.5, 1.2F, Level.ExplosionInteraction.TRIGGER);
        LayeredStackTableBlockEntity table = (LayeredStackTableBlockEntity) host.level.getBlockEntity(new BlockPos(2, 64, 2));
        assertEquals(1, table.getLayers().size());
        assertEquals(0, host.level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(2, 64, 2)).inflate(2)).size());
    }
}
