/*
 * Tests the chakura techniques. Each test gives Dev chakura plus earth and/or fire elements at a
 * chosen amplifier (0 is level I), triggers the technique with /act use on a block or with /act
 * sneak, and runs ticks. It then checks blocks through the /blocks listing, a mob's fire ticks, or
 * explosion and particle entries in the Recorder log. The proximity-clay test reads the explosion
 * log's size just before a mob arrives, so only the explosion that mob sets off is counted.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The chakura techniques, chosen by the earth and fire levels and started by a click on a block or by sneaking. */
class AnimeEffectsTest {
    /**
     * Runs /blocks over a box given as six coordinates and counts the lines that contain the block
     * id as a substring.
     */
    private static long countBlocks(Host host, String block, String box) {
        return host.run("/blocks " + box).stream().filter(l -> l.contains(block)).count();
    }

    @Test
    void earthWallRisesWhereTheChakuraUserClicks() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        host.run("/effect give Dev funnypotion:earth_element 60 0");
        host.run("/act use 0 63 4 up");
        host.run("/tick step 20");
        // One row a run every 2 ticks: six rows, each one block wide at chakura level I.
        long placed = host.run("/blocks -2 63 2 2 70 6").stream().filter(l -> !l.contains("stone")).count();
        assertEquals(6, placed);
    }

    @Test
    void fireWallAdvancesFromTheClickedBlock() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        // Amplifier 2, fire level III, is what selects the fire wall rather than another fire
        // technique.
        host.run("/effect give Dev funnypotion:fire_element 60 2");
        host.run("/act use 0 63 3 up");
        host.run("/tick step 10");
        // Ten ticks after the click, more than 20 fire blocks must stand in the box in front of
        // the clicked block.
        assertTrue(countBlocks(host, "minecraft:fire", "-8 63 0 8 70 10") > 20);
    }

    @Test
    void greatFireballBurnsWhereTheSneakingUserLooks() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        host.run("/effect give Dev funnypotion:fire_element 60 0");
        // Yaw 0 with pitch 30 looks ahead along +z and downward, so the fire is searched for in a
        // box from z 0 to 8.
        host.run("/act look 0 30");
        host.run("/act sneak on");
        host.run("/tick step 3");
        assertTrue(countBlocks(host, "minecraft:fire", "-3 63 0 3 68 8") > 0);
    }

    @Test
    void ashBurningExplodesWhenTheSneakIsLetGo() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        // Fire level II selects ash burning, which charges while Dev sneaks for 5 ticks and goes
        // off on release.
        host.run("/effect give Dev funnypotion:fire_element 60 1");
        host.run("/act sneak on");
        host.run("/tick step 5");
        // The size of the last 1000 explosion entries is used as a count, so any increase after
        // the release is the ash burst.
        int before = Recorder.last("explosion", 1000).size();
        host.run("/act sneak off");
        host.run("/tick step 2");
        assertTrue(Recorder.last("explosion", 1000).size() > before);
    }

    @Test
    void amaterasuBurnsTheMobTheSneakingUserLooksAtWithSoulFire() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        // Fire level IV selects amaterasu.
        host.run("/effect give Dev funnypotion:fire_element 60 3");
        // One pig stands 10 blocks straight ahead along +z, in Dev's line of sight at yaw 0; the
        // other stands 8 blocks to the side, off that line.
        LivingEntity pig = Effects.mob(host, "minecraft:pig", 0.5, 10.5);
        LivingEntity aside = Effects.mob(host, "minecraft:pig", 8.5, 0.5);
        host.run("/act look 0 6");
        host.run("/act sneak on");
        host.run("/tick step 2");
        assertTrue(pig.getRemainingFireTicks() > 0);
        assertEquals(0, aside.getRemainingFireTicks(), "only the mob looked at");
        assertTrue(Recorder.last("particle", 40).stream().anyMatch(p -> p.contains("minecraft:soul_fire_flame")), "along the line of sight");
    }

    @Test
    void timedClayExplodesAtTheClickedBlockAndProximityClayWhenAMobStepsOnIt() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:chakura 60 0");
        host.run("/effect give Dev funnypotion:earth_element 60 0");
        host.run("/effect give Dev funnypotion:fire_element 60 0");
        host.run("/act use 0 63 6 up");
        // The timed clay goes off by tick 201, and the log prints its position with two decimals,
        // so "0.00 63.00 6.00" is the clicked block.
        host.run("/tick step 201");
        assertTrue(Recorder.last("explosion", 1).getFirst().startsWith("explosion 0.00 63.00 6.00"), "timed clay");

        host.run("/effect give Dev funnypotion:earth_element 60 1");
        host.run("/act use 4 63 6 up");
        // Twenty ticks arm the clay before the count is taken, so no explosion happens without a
        // mob.
        host.run("/tick step 20");
        int before = Recorder.last("explosion", 1000).size();
        // The pig is summoned on top of block 4 63 6, and exactly one new explosion must follow
        // within 2 ticks, at that block.
        host.run("/summon minecraft:pig 4.5 64 6.5");
        host.run("/tick step 2");
        assertEquals(before + 1, Recorder.last("explosion", 1000).size());
        assertTrue(Recorder.last("explosion", 1).getFirst().startsWith("explosion 4.00 63.00 6.00"), "proximity clay");
    }
}
