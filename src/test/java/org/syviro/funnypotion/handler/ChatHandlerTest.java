package org.syviro.funnypotion.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

/** An afraid-water player who writes of water is hurt once a second, ten times; saying it again does not add more. */
class ChatHandlerTest {
    @Test
    void talkingOfWaterHurtsAnAfraidWaterPlayerTenTimes() {
        Host host = Launcher.start();
        host.player.getFoodData().setFoodLevel(10);
        host.run("/effect give Dev funnypotion:afraid_water 60 0");
        host.run("/act chat I need some Water");
        host.run("/act chat water again");
        host.run("/tick step 300");
        assertEquals(10.0F, host.player.getHealth());
    }

    @Test
    void withoutTheEffectWordsDoNothing() {
        Host host = Launcher.start();
        host.run("/act chat water ice 水");
        host.run("/tick step 40");
        assertEquals(20.0F, host.player.getHealth());
    }
}
