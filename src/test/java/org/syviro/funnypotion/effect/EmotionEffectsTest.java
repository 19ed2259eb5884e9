/*
 * Tests each emotion effect by starting a fresh host, giving the player the effect through the
 * console, advancing the world a set number of ticks with /tick step, then reading health, mob
 * targets, effects or blocks. Mobs come from Effects.mob, which summons at y 64 and reads the new
 * entity back by the id in the console's answer. No state is shared between tests, since each
 * builds its own host through Launcher.start.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

/** The emotion effects (joy, anger, sadness, fear, disgust), from the console. */
class EmotionEffectsTest {
    @Test
    void joyHealsOneEveryTwoSeconds() {
        Host host = Launcher.start();
        // Starting below full health leaves room for the heals to show; the test expects 10 to
        // become 12 after 41 ticks, one tick past two seconds.
        host.player.setHealth(10.0F);
        host.run("/effect give Dev funnypotion:joy 30 0");
        host.run("/tick step 41");
        assertEquals(12.0F, host.player.getHealth());
    }

    @Test
    void angerDrawsTheMobsAroundOntoTheHolder() {
        Host host = Launcher.start();
        // The pigs at x 5.5 and x 20.5 put one inside and one outside the reach of anger; only the
        // near one is expected to target the player after a single tick.
        Mob near = (Mob) Effects.mob(host, "minecraft:pig", 5.5, 0.5);
        Mob far = (Mob) Effects.mob(host, "minecraft:pig", 20.5, 0.5);
        host.run("/effect give Dev funnypotion:anger 30 0");
        host.run("/tick step 1");
        assertEquals(host.player, near.getTarget());
        assertEquals(null, far.getTarget());
    }

    @Test
    void sadnessSlowsMonstersAndCoolsLava() {
        Host host = Launcher.start();
        LivingEntity zombie = Effects.mob(host, "minecraft:zombie", 4.5, 0.5);
        host.run("/setblock 2 63 2 minecraft:lava");
        host.run("/effect give Dev funnypotion:sadness 30 0");
        host.run("/tick step 20");
        assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));
        assertTrue(Effects.blockAt(host, 2, 63, 2, "minecraft:obsidian"));
    }

    @Test
    void fearFreezesBeforeAMonsterInFrontAndHastensFromOneBehind() {
        Host host = Launcher.start();
        Mob zombie = (Mob) Effects.mob(host, "minecraft:zombie", 0.5, 4.5);
        // Without AI the zombie neither turns nor walks, so only the player's turn decides whether
        // it stands in front or behind.
        zombie.setNoAi(true);
        host.run("/effect give Dev funnypotion:fear 30 0");
        host.run("/tick step 1");
        // One tick after the effect, while facing the zombie at z 4.5, the expected Slowness
        // amplifier is 20.
        assertEquals(20, host.player.getEffect(MobEffects.SLOWNESS).getAmplifier());
        // Yaw 180 turns the player around, which puts the zombie behind.
        host.run("/act look 180 0");
        host.run("/tick step 5");
        assertTrue(host.player.hasEffect(MobEffects.SPEED));
    }

    @Test
    void disgustPushesDirtyDropsAndMobsAway() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:rotten_flesh");
        host.run("/act drop");
        // Finds the dropped flesh within three blocks of the player; get(0) throws if the drop
        // landed farther away.
        ItemEntity flesh = host.level.getEntitiesOfClass(ItemEntity.class, host.player.getBoundingBox().inflate(3)).get(0);
        Mob zombie = (Mob) Effects.mob(host, "minecraft:zombie", 2.5, 0.5);
        // With its AI off the zombie cannot walk, so any gain in distance comes from the push.
        zombie.setNoAi(true);
        double fleshBefore = flesh.distanceTo(host.player);
        double zombieBefore = zombie.distanceTo(host.player);
        host.run("/effect give Dev funnypotion:disgust 30 0");
        host.run("/tick step 8");
        // Both must end more than one block farther away than before the effect, after 8 ticks.
        assertTrue(flesh.distanceTo(host.player) > fleshBefore + 1.0);
        assertTrue(zombie.distanceTo(host.player) > zombieBefore + 1.0);
    }
}
