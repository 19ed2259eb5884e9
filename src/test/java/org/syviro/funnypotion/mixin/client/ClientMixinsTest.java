/*
 * Starts a game through GameClassLoader and drives it with text commands to check client
 * rendering. It checks a painted mannequin's model and fixed pose, and that the player's kick
 * animation changes the limbs from tick to tick. It also checks that the first-person camera
 * leaves eye height during a slide and returns after it. Finally, the third-person camera during a
 * kick must stay within five blocks of the player along z.
 */
package org.syviro.funnypotion.mixin.client;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import standin.launch.GameClassLoader;

class ClientMixinsTest {
    /**
     * The game's host object and its run method. They are reached by reflection because the host
     * class is loaded through GameClassLoader, not through this class's own loader.
     */
    private Object host;
    private Method run;

    @SuppressWarnings("unchecked")
    private List<String> run(String command) throws Exception {
        return (List<String>) run.invoke(host, command);
    }

    /** The line of the frame that starts so; the frame is drawn anew. */
    private String frameLine(String start) throws Exception {
        // Each call runs /frame, which draws a new frame, and returns the first line with that
        // prefix. If there is none, orElseThrow fails the test.
        return run("/frame").stream().filter(l -> l.startsWith(start)).findFirst().orElseThrow();
    }

    @Test
    void inTheGameLoaderTheMixinsPaintTheMannequinPoseTheKickAndMoveTheSlideCamera() throws Exception {
        host = Class.forName("standin.Launcher", true, GameClassLoader.get()).getMethod("start").invoke(null);
        run = host.getClass().getMethod("run", String.class);
        run("/give Dev funnypotion:body_paint_mannequin_spawner");
        run("/act use 0 63 3 up");
        // In the /entities listing, the number before the mannequin's type is its entity id,
        // captured as group 1.
        Matcher mannequin = Pattern.compile("(\\d+) funnypotion:body_paint_mannequin").matcher(String.join("\n", run("/entities")));
        assertTrue(mannequin.find());
        run("/give Dev funnypotion:body_paint_brush");
        run("/act interact " + mannequin.group(1));
        run("/tick step 2");

        String drawn = frameLine("entity " + mannequin.group(1));
        assertTrue(drawn.contains("model PlayerModel funnypotion:body_paint/skin_"), drawn);
        // The arms are tilted by ±0.10 on the last axis and the legs sit at zero. Because the line
        // ends at left_leg, no outer-layer parts follow it.
        assertTrue(drawn.endsWith("right_arm 0.00/0.00/0.10 left_arm 0.00/0.00/-0.10 right_leg 0.00/0.00/0.00 left_leg 0.00/0.00/0.00"),
            "the fixed pose, with no outer layers: " + drawn);

        run("/act key togglePerspective press");
        run("/act key kick press");
        run("/tick step");
        // Keeps only the text from right_arm onward, so the two frames are compared by limb angles
        // alone.
        String kick = frameLine("entity 1 minecraft:player").replaceAll(".*right_arm", "right_arm");
        run("/tick step");
        String later = frameLine("entity 1 minecraft:player").replaceAll(".*right_arm", "right_arm");
        assertNotEquals(kick, later, "the kick animation moves the limbs from tick to tick");
        // An outer-layer part such as +right_pants directly after a zero right_leg would mean the
        // leg did not move.
        assertTrue(!kick.contains("right_leg 0.00/0.00/0.00 +right_pants"), kick);

        run("/act key kick release");
        run("/act key togglePerspective release");
        run("/act key togglePerspective press");
        run("/act key togglePerspective release");
        run("/act key togglePerspective press");
        run("/act key slide press");
        run("/tick step 3");
        String sliding = frameLine("camera first_person");
        assertTrue(!sliding.contains(" 65.62 ") && !sliding.endsWith("pitch 0.0"), "the camera locator, not the eyes: " + sliding);
        run("/tick step 30");
        for (int frame = 0; frame < 10; frame++) {
            run("/frame");
        }
        assertTrue(frameLine("camera first_person").matches(".* 65\\.62 .* pitch 0\\.0"), "back at the eyes when it ends");

        run("/act key slide release");
        run("/act key togglePerspective release");
        run("/act key togglePerspective press");
        run("/act key kick press");
        run("/tick step 26");
        for (int frame = 0; frame < 10; frame++) {
            run("/frame");
        }
        String behind = frameLine("camera third_person_back");
        // Takes the third number after "at" in the camera line, which is its z.
        double z = Double.parseDouble(behind.replaceAll("camera \\S+ at \\S+ \\S+ (\\S+) .*", "$1"));
        String me = run("/entities 1").stream().filter(l -> l.contains("minecraft:player")).findFirst().orElseThrow();
        double playerZ = Double.parseDouble(me.replaceAll(".* at \\(\\S+, \\S+, (\\S+)\\).*", "$1"));
        // Fails only if the camera z is five or more below the player's; for example, a player at
        // z 2.0 needs the camera above -3.0.
        assertTrue(z > playerZ - 5.0, "the kick's camera stands at its locator, not four blocks behind it: " + behind + " / " + me);
    }
}
