/*
 * Casts a diamond fishing rod into a built pool and waits for a bite. It then checks that the
 * catch MaterialFishingHandler.peekPredictedDrop reports is not a fish and is the same item that
 * lands in the inventory after reeling in.
 */
package org.syviro.funnypotion.handler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Stream;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class MaterialFishingHandlerTest {
    @Test
    void aDiamondRodReelsInItsPreviewedCatchInsteadOfAFish() {
        Host host = Launcher.start();
        // The pool is 7 wide, 8 long and 4 deep, from z=1 to z=8. The look of yaw 0 and pitch 20
        // aims the cast into it.
        host.run("/fill -3 60 1 3 63 8 minecraft:water");
        host.run("/give Dev funnypotion:diamond_fishing_rod");
        host.run("/act look 0 20");
        host.run("/act use");
        FishingHook hook = host.player.fishing;
        // Steps one tick at a time, at most 800 times, until the hook bites, so the preview is
        // read while a catch is on the line.
        for (int t = 0; t < 800 && !hook.isBiting(); t++) {
            host.run("/tick step 1");
        }
        ItemStack predicted = MaterialFishingHandler.peekPredictedDrop(host.level, host.player, hook);
        assertTrue(Stream.of(Items.COD, Items.SALMON, Items.PUFFERFISH).noneMatch(predicted::is), "not a fish: " + predicted);

        host.run("/act use");
        host.run("/tick step 40");

        // The rod was given first, so the catch is read from slot 1 rather than slot 0.
        assertTrue(ItemStack.isSameItemSameComponents(predicted, host.player.getInventory().getNonEquipmentItems().get(1)),
            "the previewed catch comes in: " + host.player.getInventory().getNonEquipmentItems().get(1));
    }
}
