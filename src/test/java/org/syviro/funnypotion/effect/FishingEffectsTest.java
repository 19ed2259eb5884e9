/*
 * Tests the fishing effects against a live host: castIntoAPond fills water ahead of the player,
 * gives the listed effects, hands over the rod, looks down and uses it. splashWithin then steps
 * ticks and scans only the Recorder events added during that step for a bobber splash. The harpoon
 * and tide call tests build their own water and use an iron spear instead of a rod.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The fishing effects: fast fishing, sonar, harpoon and tide call, from the console. */
class FishingEffectsTest {
    /** A pond ahead of Dev, and a rod cast into it. */
    private static Host castIntoAPond(String rod, String... effects) {
        Host host = Launcher.start();
        // The water spans x -3 to 3, y 60 to 63 and z 2 to 10, so a cast looking 30 degrees down
        // lands in it.
        host.run("/fill -3 60 2 3 63 10 minecraft:water");
        // Effects go on before the rod is given and cast, so the bobber is thrown with them
        // already active.
        for (String effect : effects) {
            host.run("/effect give Dev " + effect);
        }
        host.run("/give Dev " + rod);
        host.run("/act look 0 30");
        host.run("/act use");
        return host;
    }

    private static boolean splashWithin(Host host, int ticks) {
        // Remembering the event count first keeps splashes recorded by earlier steps out of the
        // check.
        int before = Recorder.EVENTS.size();
        host.run("/tick step " + ticks);
        return Recorder.EVENTS.subList(before, Recorder.EVENTS.size()).stream().anyMatch(e -> e.contains("fishing_bobber.splash"));
    }

    @Test
    void fastFishingBringsTheBiteSooner() {
        // A fish never bites within 100 ticks of waiting; at level X the wait is an eleventh.
        assertFalse(splashWithin(castIntoAPond("minecraft:fishing_rod"), 95));
        // Each call builds a fresh host, so the plain cast and the boosted cast share no pond and
        // no events after their baselines.
        assertTrue(splashWithin(castIntoAPond("minecraft:fishing_rod", "funnypotion:fast_fishing 30 9"), 95));
    }

    @Test
    void sonarNamesTheBitingBobberWithThePredictedCatch() {
        // The prediction is of a material rod's catches.
        Host host = castIntoAPond("funnypotion:diamond_fishing_rod", "funnypotion:fast_fishing 30 9", "funnypotion:sonar 30 0");
        // Steps one tick at a time, for at most 120, until the bobber exists and carries a custom
        // name; the null check comes first so getCustomName is never called on a missing bobber.
        for (int i = 0; i < 120 && (host.player.fishing == null || host.player.fishing.getCustomName() == null); i++) {
            host.run("/tick step 1");
        }
        // A quoted name starting with [ on the bobber's line is taken as the sonar's prediction.
        assertTrue(host.run("/entities 12").stream().anyMatch(l -> l.contains("fishing_bobber") && l.contains(" named \"[")), "the name shows");
        assertTrue(host.player.fishing.isCustomNameVisible());
    }

    @Test
    void harpoonPullsASpearUserInWaterToAFish() {
        Host host = Launcher.start();
        // This water spans y 60 to 66 and z -3 to 12, large enough to hold the player as well as
        // the cod.
        host.run("/fill -3 60 -3 3 66 12 minecraft:water");
        LivingEntity cod = (LivingEntity) Effects.summon(host, "minecraft:cod", 0.5, 64, 8.5);
        // Turning off gravity keeps the cod at y 64 instead of letting it sink.
        cod.setNoGravity(true);
        host.run("/give Dev minecraft:iron_spear");
        host.run("/effect give Dev funnypotion:harpoon 30 0");
        host.run("/act use");
        double before = host.player.distanceTo(cod);
        host.run("/tick step 5");
        // The player must close more than 1.5 blocks on the cod within 5 ticks.
        assertTrue(host.player.distanceTo(cod) < before - 1.5);
    }

    @Test
    void tideCallFliesTheFishOfTheLookedAtWaterToTheSpearUser() {
        Host host = Launcher.start();
        host.run("/fill -3 58 3 3 63 10 minecraft:water");
        LivingEntity cod = (LivingEntity) Effects.summon(host, "minecraft:cod", 0.5, 61, 6.5);
        host.run("/give Dev minecraft:iron_spear");
        host.run("/effect give Dev funnypotion:tide_call 30 0");
        // Looking 30 degrees down aims at the water that holds the cod at y 61, z 6.5.
        host.run("/act look 0 30");
        host.run("/act use");
        host.run("/tick step 60");
        assertTrue(cod.distanceTo(host.player) < 2.5, "the cod is at " + cod.position());
    }
}
