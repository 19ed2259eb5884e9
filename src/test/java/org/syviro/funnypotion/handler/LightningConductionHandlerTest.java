/*
 * Each test starts its own Host and drives it through server commands. It builds a strip of
 * blocks, places zombies on or beside the strip, summons a lightning bolt at one end and steps the
 * game clock. It then reads health or block states. The tests use separate x ranges (100, 200, 300
 * and 400), so their builds do not overlap. The zombie helper recovers the new entity from the
 * reply text of the summon command.
 */
package org.syviro.funnypotion.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class LightningConductionHandlerTest {
    /** Summons a zombie at (x, 64, z) and returns it. */
    private static LivingEntity zombie(Host host, int x, int z) {
        // The first reply line of the summon is parsed: the regex keeps the digits in "id N)", and
        // the entity is looked up by that id. Appending ".5" puts the zombie at the centre of
        // block (x, z).
        String answer = host.run("/summon minecraft:zombie " + x + ".5 64 " + z + ".5").get(0);
        return (LivingEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
    }

    @Test
    void lightningConductsAlongACopperLineAndHurtsWhoStandsOnIt() {
        Host host = Launcher.start();
        // A copper line over an air gap, so that only the line carries the wave.
        host.run("/fill 100 60 0 120 63 0 minecraft:air");
        // Copper fills only the top layer, y=63, so the zombie at y=64 stands on it. The zombie at
        // z=6 is six blocks to the side of the strip.
        host.run("/fill 100 63 0 120 63 0 minecraft:copper_block");
        LivingEntity onLine = zombie(host, 118, 0);
        LivingEntity offLine = zombie(host, 118, 6);
        float before = onLine.getHealth();

        // The bolt lands on the first copper block at x=100, so the zombie on the line is 18
        // blocks along it.
        host.run("/summon minecraft:lightning_bolt 100.5 64 0.5");
        host.run("/tick step 30");

        assertTrue(onLine.getHealth() < before, "the zombie on the line is hurt");
        assertEquals(offLine.getMaxHealth(), offLine.getHealth(), "the zombie off the line is not");
    }

    @Test
    void aLampLitAtTheEndOfTheLineGoesOutAfterTheWave() {
        Host host = Launcher.start();
        host.run("/fill 300 60 0 310 63 0 minecraft:air");
        host.run("/fill 300 63 0 305 63 0 minecraft:copper_block");
        host.run("/setblock 306 63 0 minecraft:redstone_lamp");
        // The rule is set to 40 before the strike and set back to 4 only after the 60-tick wait,
        // just before the lamp is read again.
        host.run("/fprule lightning recharge_cooldown_ticks 40");

        host.run("/summon minecraft:lightning_bolt 300.5 64 0.5");
        // The lamp at x=306 sits one block past the copper end at x=305. Each line of the /blocks
        // reply ends with the block's state properties, so the "lit" value can be read from the
        // end of the line.
        host.run("/tick step 7");
        assertTrue(host.run("/blocks 306 63 0 306 63 0").get(0).endsWith("lit=true]"), "the wave lights the lamp");
        host.run("/tick step 60");
        host.run("/fprule lightning recharge_cooldown_ticks 4");
        assertTrue(host.run("/blocks 306 63 0 306 63 0").get(0).endsWith("lit=false]"), "and no signal keeps it lit");
    }

    @Test
    void theWaveFadesOutAlongOpenWater() {
        Host host = Launcher.start();
        // This row of water runs from x=400 to x=470. The two zombies stand 20 and 60 blocks from
        // the strike point.
        host.run("/fill 400 63 0 470 63 0 minecraft:water");
        LivingEntity near = zombie(host, 420, 0);
        LivingEntity far = zombie(host, 460, 0);

        host.run("/summon minecraft:lightning_bolt 400.5 64 0.5");
        host.run("/tick step 100");

        assertTrue(near.getHealth() < near.getMaxHealth(), "the water carries the wave");
        // The near zombie must be hurt and the far one must not be, so the wave has to fade
        // somewhere between 20 and 60 blocks along the water.
        assertEquals(far.getMaxHealth(), far.getHealth(), "but it dies out before 60 blocks");
    }

    @Test
    void noWaveStartsOnAnInsulator() {
        Host host = Launcher.start();
        host.run("/fill 200 60 0 220 63 0 minecraft:air");
        // The layout matches the copper test, but with oak planks, so the zombie 18 blocks along
        // must keep its full health.
        host.run("/fill 200 63 0 220 63 0 minecraft:oak_planks");
        LivingEntity onLine = zombie(host, 218, 0);

        host.run("/summon minecraft:lightning_bolt 200.5 64 0.5");
        host.run("/tick step 30");

        assertEquals(onLine.getMaxHealth(), onLine.getHealth());
    }
}
