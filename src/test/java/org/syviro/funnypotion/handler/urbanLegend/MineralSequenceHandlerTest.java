/*
 * Gives Dev 64 coal and one raw copper, steps 40 ticks, and expects the food level to fall from
 * the full 20 to 18.
 */
package org.syviro.funnypotion.handler.urbanLegend;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class MineralSequenceHandlerTest {
    @Test
    void aStackOfCoalWakesTheLegendAndCoalThenCopperInTheHotbarCostsFood() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:coal 64");
        host.run("/give Dev minecraft:raw_copper");

        host.run("/tick step 40");

        assertEquals(18, host.player.getFoodData().getFoodLevel(), "one food a second");
    }
}
