/*
 * Places a tier block and checks that its effect reaches the player only while standing on it.
 * Twelve ticks spent elsewhere give no effect. Twelve ticks after a teleport onto the block give
 * the effect.
 */
package org.syviro.funnypotion.block;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import standin.Host;
import standin.Launcher;

class Op2TrashAuraBlockTest {
    @Test
    void aTierBlockGivesItsEffectToAPlayerStandingOnIt() {
        Host host = Launcher.start();
        host.run("/setblock 7 63 0 funnypotion:op2trash_top_block");
        host.run("/tick step 12");
        assertNull(host.player.getEffect(FunnyPotionEffects.OP2TRASH_TOP), "not while the player stands elsewhere");

        // (7.5, 64, 0.5) is the top centre of the block placed at (7, 63, 0).
        host.run("/tp 7.5 64 0.5");
        host.run("/tick step 12");

        assertNotNull(host.player.getEffect(FunnyPotionEffects.OP2TRASH_TOP));
    }
}
