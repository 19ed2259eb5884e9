/*
 * Runs /fprule through the host's command line and checks both the chat reply and the static
 * handler setting the rule changes, or that a bad argument changes nothing.
 */
package org.syviro.funnypotion.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.handler.LightningConductionHandler;
import org.syviro.funnypotion.handler.football.KickHandler;
import standin.Host;
import standin.Launcher;

class FPRuleCommandTest {
    @Test
    void aRuleAnswersWithTheValueItStored() {
        Host host = Launcher.start();
        try {
            // The argument "5" is stored as a float, so the reply shows 5.0 under the dotted key
            // lightning.start_energy.
            assertEquals(List.of("[chat] [fprule] lightning.start_energy = 5.0"), host.run("/fprule lightning start_energy 5"));
            assertEquals(5.0F, LightningConductionHandler.getStartEnergy());
            host.run("/fprule kick pvp_enabled true");
            assertTrue(KickHandler.kickPvpEnabled);
        } finally {
            host.run("/fprule lightning start_energy 20");
            host.run("/fprule kick pvp_enabled false");
        }
    }

    @Test
    void aWrongWordInToiletTriggerAnswersTheUsageAndStartsNothing() {
        Host host = Launcher.start();

        // "flooded" is none of surface, sky or underground, so the command answers with its usage
        // line and leaves the player's toilet emergency inactive.
        List<String> answer = host.run("/fprule toilet trigger surface flooded coal");

        assertTrue(answer.get(0).startsWith("[chat] [fprule] usage: /fprule toilet trigger <surface|sky|underground>"), answer.toString());
        assertFalse(host.player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA).isActive());
    }
}
