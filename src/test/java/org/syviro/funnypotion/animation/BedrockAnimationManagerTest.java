/*
 * Loads the default player animations and geometry once into the shared manager. Later tests
 * sample the kick animation onto a player model and check its particle and camera timelines. They
 * also follow the right foot locator's position and rotation as the leg swings, and check that
 * loading a missing file neither throws nor drops loaded animations.
 */
package org.syviro.funnypotion.animation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.resources.Identifier;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BedrockAnimationManagerTest {
    private static final BedrockAnimationManager MANAGER = BedrockAnimationManager.getInstance();

    static {
        MANAGER.loadAnimations(Minecraft.getInstance().getResourceManager(), Identifier.parse("funnypotion:animations/default_player.animation.json"));
        MANAGER.loadGeoModel(Minecraft.getInstance().getResourceManager(), Identifier.parse("funnypotion:animations/default_player.geo.json"));
    }

    @Test
    void theKickIsSampledBetweenItsKeyframesAndApplied() {
        BedrockAnimation kick = MANAGER.getAnimation("animation.default_player.kick").orElseThrow();
        PlayerModel model = new PlayerModel();

        // At 1.325 s the right leg is halfway between its keyframes at 45 and -90 degrees, so
        // interpolation gives (45 + -90) / 2 = -22.5 degrees, compared in radians.
        kick.applyToModel(model, 1.325F);

        assertEquals(Math.toRadians(-22.5), model.rightLeg.xRot, 1e-5, "halfway from 45 to -90 degrees");
        // One particle effect is keyed in the window from 1.3 to 1.4 s. At 1.3 s the third-person
        // back camera is active and the first-person one is not.
        assertEquals(1, kick.getParticleEffects(1.3F, 1.4F).size());
        assertTrue(kick.isCameraTypeActive("camera_third_back", 1.3F));
        assertFalse(kick.isCameraTypeActive("camera_first", 1.3F));
    }

    @Test
    void locatorsFollowTheirBones() {
        BedrockAnimation kick = MANAGER.getAnimation("animation.default_player.kick").orElseThrow();
        BedrockGeoModel geo = MANAGER.getFirstGeoModel().orElseThrow();

        // At time 0 the foot locator rests at (-2, 0, 0). By 1.4 s the leg has swung to the
        // horizontal, carrying the locator 12 up and 12 forward to (-2, 12, 12).
        assertArrayEquals(new float[]{-2, 0, 0}, kick.computeLocatorPosition(geo, "right_foot", 0), 1e-4F);
        float[] kicked = kick.computeLocatorPosition(geo, "right_foot", 1.4F);
        assertArrayEquals(new float[]{-2, 12, 12}, kicked, 1e-4F, "the leg swung forward to the horizontal");
        // Applying the locator's rotation to the local forward (0, 0, 1) gives y = 1, so the
        // foot's forward points straight up.
        Vector3f forward = kick.computeLocatorRotation(geo, "right_foot", 1.4F).transform(new Vector3f(0, 0, 1));
        assertEquals(1.0F, forward.y, 1e-4F, "the foot's forward now points up");
    }

    @Test
    void aMissingFileChangesNothingAndDoesNotThrow() {
        // This path has no resource. Loading it must not throw, must not clear animations already
        // loaded, and must add nothing.
        MANAGER.loadAnimations(Minecraft.getInstance().getResourceManager(), Identifier.parse("funnypotion:animations/missing.animation.json"));

        assertTrue(MANAGER.getAnimation("animation.default_player.slide").isPresent());
        assertFalse(MANAGER.getAnimation("animation.missing").isPresent());
    }
}
