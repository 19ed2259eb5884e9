/*
 * Sets an ice bee nest to honey level 4 and then to level 5, using a glass bottle on it each time.
 * Only level 5 counts as full. There the use takes one bottle, puts an ice honey bottle in the
 * inventory and resets the nest's honey level to 0.
 */
package org.syviro.funnypotion.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.item.FunnyPotionItems;
import standin.Host;
import standin.Launcher;

class IceBeehiveBlockTest {
    @Test
    void aFullNestFillsABottleWithIceHoneyAndAFullerOneDoesNot() {
        Host host = Launcher.start();
        host.run("/setblock 5 64 0 funnypotion:ice_bee_nest[honey_level=4]");
        host.run("/give Dev minecraft:glass_bottle 2");
        host.run("/act use 5 64 0 up");
        // At level 4 nothing is taken, so both bottles are still in hand.
        assertEquals(2, host.player.getMainHandItem().getCount(), "level 4 is not full");

        host.run("/setblock 5 64 0 funnypotion:ice_bee_nest[honey_level=5]");
        host.run("/act use 5 64 0 up");

        // One of the two bottles was used, leaving one in the main hand.
        assertEquals(1, host.player.getMainHandItem().getCount());
        assertTrue(host.player.getInventory().getNonEquipmentItems().stream().anyMatch(s -> s.is(FunnyPotionItems.ICE_HONEY_BOTTLE.get())));
        assertEquals(0, host.level.getBlockState(new BlockPos(5, 64, 0)).getValue(IceBeehiveBlock.HONEY_LEVEL));
    }
}
