/*
 * Sends one SlideStartPayload for Dev as if from the client. After 10 ticks the player must have
 * moved past z=3, and after 20 more ticks SLIDE_ANIMATION must no longer be active.
 */
package org.syviro.funnypotion.handler.football;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.network.slide.SlideStartPayload;
import standin.Host;
import standin.Launcher;

class SlideHandlerTest {
    @Test
    void aSlideRequestMovesThePlayerAlongItsLookAndEnds() {
        Host host = Launcher.start();
        host.run("/tick step 2");

        ClientPacketDistributor.sendToServer(new SlideStartPayload(host.player.getId()));
        host.run("/tick step 10");

        assertTrue(host.player.getZ() > 3.0, "slid forward along +Z: " + host.player.getZ());
        host.run("/tick step 20");
        assertFalse(host.player.getData(FunnyPotionData.SLIDE_ANIMATION).isActive());
    }
}
