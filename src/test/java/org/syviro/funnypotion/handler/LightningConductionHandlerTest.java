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
        String answer = host.run("/summon minecraft:zombie " + x + ".5 64 " + z + ".5").get(0);
        return (LivingEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
    }

    @Test
    void lightningConductsAlongACopperLineAndHurtsWhoStandsOnIt() {
        Host host = Launcher.start();
        // A copper line over an air gap, so that only the line carries the wave.
        host.run("/fill 100 60 0 120 63 0 minecraft:air");
        host.run("/fill 100 63 0 120 63 0 minecraft:copper_block");
        LivingEntity onLine = zombie(host, 118, 0);
        LivingEntity offLine = zombie(host, 118, 6);
        float before = onLine.getHealth();

        host.run("/summon minecraft:lightning_bolt 100.5 64 0.5");
        host.run("/tick step 30");

        assertTrue(onLine.getHealth() < before, "the zombie on the line is hurt");
        assertEquals(offLine.getMaxHealth(), offLine.getHealth(), "the zombie off the line is not");
    }

    @Test
    void noWaveStartsOnAnInsulator() {
        Host host = Launcher.start();
        host.run("/fill 200 60 0 220 63 0 minecraft:air");
        host.run("/fill 200 63 0 220 63 0 minecraft:oak_planks");
        LivingEntity onLine = zombie(host, 218, 0);

        host.run("/summon minecraft:lightning_bolt 200.5 64 0.5");
        host.run("/tick step 30");

        assertEquals(onLine.getMaxHealth(), onLine.getHealth());
    }
}
