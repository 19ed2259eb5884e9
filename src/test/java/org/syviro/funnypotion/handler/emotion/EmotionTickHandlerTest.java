/*
 * Gives Dev the emotion effect, places a zombie three blocks behind at z=-3, steps 21 ticks, then
 * checks the fear value in EMOTION_DATA and that a sync_emotion_data packet was recorded.
 */
package org.syviro.funnypotion.handler.emotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.emotion.EmotionData;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

class EmotionTickHandlerTest {
    @Test
    void aZombieBehindMakesAnEmotionalPlayerAfraidAndTheValuesAreSent() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:emotion 60");
        host.run("/summon minecraft:zombie 0.5 64 -3");

        // The sync count is taken before the ticks, so the later check needs at least one new send
        // caused by the change.
        long sent = Recorder.EVENTS.stream().filter(e -> e.contains("funnypotion:sync_emotion_data")).count();
        host.run("/tick step 21");

        EmotionData data = host.player.getData(FunnyPotionData.EMOTION_DATA);
        assertEquals(3, data.fear, "+3 for the mob behind; the daylight's -2 came first, at zero");
        assertTrue(Recorder.EVENTS.stream().filter(e -> e.contains("funnypotion:sync_emotion_data")).count() > sent, "the change is sent to the player");
    }
}
