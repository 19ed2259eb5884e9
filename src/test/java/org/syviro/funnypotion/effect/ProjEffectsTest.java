/*
 * Tests the projectile effects: shoot gives the player the effect, a bow and one arrow, aims,
 * draws for 20 ticks and releases, then fetches the new arrow from within three blocks. Each test
 * then steps ticks and checks where the arrow went or what its hit did.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The projectile effects: each reads the shooter's effect while its arrow flies or hits. */
class ProjEffectsTest {
    /** Dev, with the effect, shoots one arrow at full draw along the look, and the arrow is returned. */
    private static AbstractArrow shoot(Host host, String effect, float yaw, float pitch) {
        host.run("/effect give Dev funnypotion:" + effect + " 30 0");
        host.run("/give Dev minecraft:bow");
        host.run("/give Dev minecraft:arrow");
        host.run("/act look " + yaw + " " + pitch);
        host.run("/act use");
        // Twenty ticks of drawing reach full draw before the release.
        host.run("/tick step 20");
        host.run("/act release");
        // Only one arrow was given, so get(0) picks the one just shot, and it throws if the arrow
        // already left the three-block box.
        return host.level.getEntitiesOfClass(AbstractArrow.class, host.player.getBoundingBox().inflate(3)).get(0);
    }

    @Test
    void rotateProjKeepsTheArrowCirclingTheShooter() {
        Host host = Launcher.start();
        AbstractArrow arrow = shoot(host, "rotate_proj", 0, 0);
        host.run("/tick step 40");
        Vec3 d = arrow.position().subtract(host.player.position());
        // After 40 ticks the arrow must be within 4 blocks of the player horizontally.
        assertTrue(Math.hypot(d.x, d.z) < 4.0, "the arrow stays near Dev, at " + arrow.position());
        assertTrue(arrow.isNoGravity());
    }

    @Test
    void shieldBreakerCutsThroughTheBlocksAhead() {
        Host host = Launcher.start();
        // The stone wall covers x -1 to 1 and y 64 to 66 at z 5, across the arrow's path.
        host.run("/fill -1 64 5 1 66 5 minecraft:stone");
        AbstractArrow arrow = shoot(host, "shield_breaker", 0, 0);
        host.run("/tick step 3");
        assertFalse(Effects.blockAt(host, 0, 65, 5, "stone"));
        // After 3 ticks the wall's centre block must be gone and the arrow past z 6.
        assertTrue(arrow.getZ() > 6.0, "the arrow flew on through");
    }

    @Test
    void trackingMiningSteersTheArrowToAnOre() {
        Host host = Launcher.start();
        host.run("/setblock 10 60 10 minecraft:diamond_ore");
        // Pitch -30 shoots upward, away from the ore at y 60, so the turn has to come from the
        // effect.
        AbstractArrow arrow = shoot(host, "tracking_mining", 0, -30);
        host.run("/tick step 2");
        Vec3 toOre = Vec3.atCenterOf(new net.minecraft.core.BlockPos(10, 60, 10)).subtract(arrow.position()).normalize();
        // A dot product above 0.99 between the unit vectors means the arrow points within about 8
        // degrees of the ore.
        assertTrue(arrow.getDeltaMovement().normalize().dot(toOre) > 0.99);
    }

    @Test
    void impactBlastExplodesWhereTheArrowHits() {
        Host host = Launcher.start();
        // Pitch 45 aims down at the ground so the arrow hits soon.
        AbstractArrow arrow = shoot(host, "impact_blast", 0, 45);
        host.run("/tick step 10");
        assertTrue(arrow.isRemoved());
        assertEquals(1, Recorder.last("explosion", 1).size());
        // The latest explosion record must show a radius of 2.0.
        assertTrue(Recorder.last("explosion", 1).get(0).contains("radius=2.0"));
    }
}
