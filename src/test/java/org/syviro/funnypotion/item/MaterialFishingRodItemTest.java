/*
 * Checks that a diamond fishing rod, used once, casts a hook whose persistent data names its
 * material, and that using it again after the hook has landed reels it in at a cost of one
 * durability.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.world.entity.projectile.FishingHook;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.handler.MaterialFishingHandler;
import standin.Host;
import standin.Launcher;

class MaterialFishingRodItemTest {
    @Test
    void aMaterialRodCastsAHookMarkedWithItsMaterialAndReelsItIn() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:diamond_fishing_rod");
        host.run("/act use");
        FishingHook hook = host.player.fishing;
        assertNotNull(hook);
        // Here getString gives an Optional, so a hook without the tag fails the comparison instead
        // of throwing.
        assertEquals("diamond", hook.getPersistentData().getString(MaterialFishingHandler.SOURCE_ROD_TAG).orElse(""));

        // Twenty ticks give the hook time to fly and land before the second use.
        host.run("/tick step 20");
        host.run("/act use");

        assertNull(host.player.fishing);
        assertEquals(1, host.player.getMainHandItem().getDamageValue(), "reeling a landed hook costs one durability");
    }
}
