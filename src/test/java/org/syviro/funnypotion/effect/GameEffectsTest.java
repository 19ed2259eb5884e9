/*
 * Tests the attribute and movement effects on a fresh host, reading the attack damage attribute
 * directly and the player's z position after sprinting swings.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

/** The game effects: overload adds attack damage, dash drives the sprinting player's swing into a dash. */
class GameEffectsTest {
    @Test
    void overloadAddsTwoAttackDamagePerLevel() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:overload 30 1");
        // Amplifier 1 is level 2, and two per level gives 4 on top of the base 1.0.
        assertEquals(1.0 + 4.0, host.player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // Clearing the effects must take the modifier off again.
        host.run("/effect clear Dev");
        assertEquals(1.0, host.player.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void dashLaunchesASprintingPlayerWhoSwingsAtTheAir() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:dash 30 0");
        // Sprinting is required; the swing at nothing then has to carry the player past z 2 within
        // one tick.
        host.run("/act sprint on");
        host.run("/act attack");
        host.run("/tick step 1");
        assertTrue(host.player.getZ() > 2.0, "Dev dashed along the look to z " + host.player.getZ());
        // The 2-second cooldown holds a second dash back.
        host.run("/tick step 10");
        double z = host.player.getZ();
        // This second swing comes about a dozen ticks after the first, well inside the 40 ticks of
        // two seconds.
        host.run("/act attack");
        host.run("/tick step 1");
        assertTrue(host.player.getZ() - z < 1.0);
    }
}
