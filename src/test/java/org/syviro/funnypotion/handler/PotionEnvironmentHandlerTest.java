/*
 * Each test starts a fresh Host and gives the player Dev an item by command. It acts with that
 * item and then inspects effects, health, blocks or the Recorder log. The target helper summons a
 * cow with its AI off, so the cow stays where the shots aim. The sound and explosion checks count
 * Recorder entries rather than reading the state of the world.
 */
package org.syviro.funnypotion.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** How potions and shots reach the effects: drunk, thrown, tipped arrows, and the shooting enchantments. */
class PotionEnvironmentHandlerTest {
    /**
     * Summons a cow at x 0.5, y 64 and the given z, and finds it by the id parsed from the command
     * reply. Its AI is turned off so it does not walk out of the line of fire.
     */
    private static Mob target(Host host, double z) {
        String answer = host.run("/summon minecraft:cow 0.5 64 " + z).get(0);
        Mob cow = (Mob) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
        cow.setNoAi(true);
        return cow;
    }

    /** Dev shoots the bow in the main hand at full draw, straight at the cow 8 blocks ahead. */
    private static void shootAtTheCow(Host host) {
        host.run("/act look 0 3");
        host.run("/act use");
        // Twenty ticks of drawing give the bow its full draw. Four ticks after release give the
        // arrow time to cover the 8 blocks.
        host.run("/tick step 20");
        host.run("/act release");
        host.run("/tick step 4");
    }

    @Test
    void aDrunkPotionGivesItsEffectForTheRegisteredDuration() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:potion[potion_contents={potion:\"funnypotion:bleeding\"}]");
        host.run("/act finish");
        // Drinking must give 600 ticks of bleeding and leave a glass bottle in the main hand.
        assertEquals(600, host.player.getEffect(FunnyPotionEffects.BLEEDING).getDuration());
        assertEquals("1 minecraft:glass_bottle", host.player.getMainHandItem().toString());
    }

    @Test
    void aSplashThatHitsAMobCallsItsEntityHook() {
        Host host = Launcher.start();
        // The cow is three blocks ahead, where the throw at pitch 10 is aimed.
        Mob cow = target(host, 3.5);
        host.run("/give Dev minecraft:splash_potion[potion_contents={potion:\"funnypotion:lightning\"}]");
        host.run("/act look 0 10");
        host.run("/act use");
        host.run("/tick step 15");
        // A lightning bolt sound among the last 100 recorded sounds shows that the potion's entity
        // hook ran on the cow.
        assertTrue(Recorder.last("sound", 100).stream().anyMatch(l -> l.contains("lightning_bolt")));
        assertTrue(cow.getHealth() < cow.getMaxHealth());
    }

    @Test
    void aTippedArrowGivesItsEffectForAnEighthOfTheTime() {
        Host host = Launcher.start();
        Mob cow = target(host, 8.5);
        host.run("/give Dev minecraft:bow");
        host.run("/give Dev minecraft:tipped_arrow[potion_contents={potion:\"funnypotion:bleeding\"}]");
        shootAtTheCow(host);
        assertTrue(cow.hasEffect(FunnyPotionEffects.BLEEDING));
        // Tipped arrows give an eighth of the potion's time: 600 / 8 = 75 ticks at most. The
        // effect has already counted down a few ticks by the time it is read.
        assertTrue(cow.getEffect(FunnyPotionEffects.BLEEDING).getDuration() <= 600 / 8);
    }

    @Test
    void blastShootBlowsUpTheCreatureHitByTheEnchantedBowsArrow() {
        Host host = Launcher.start();
        Mob cow = target(host, 8.5);
        host.run("/give Dev minecraft:bow[enchantments={\"funnypotion:blast_shoot\":1}]");
        host.run("/give Dev minecraft:arrow");
        // The explosion count is taken before the shot, so only explosions caused by this arrow
        // can raise it.
        int before = Recorder.last("explosion", 10000).size();
        shootAtTheCow(host);
        host.run("/tick step 6");
        assertTrue(Recorder.last("explosion", 10000).size() > before);
        assertTrue(cow.isDeadOrDying(), "the cow has " + cow.getHealth());
    }

    @Test
    void fireShootSetsTheGroundAroundTheHitCreatureOnFire() {
        Host host = Launcher.start();
        target(host, 8.5);
        host.run("/give Dev minecraft:bow[enchantments={\"funnypotion:fire_shoot\":1}]");
        host.run("/give Dev minecraft:arrow");
        shootAtTheCow(host);
        // Scans an 11 by 11 area at y=64, x -5 to 5 and z 3 to 13, around the cow at z 8.5. More
        // than 10 fire blocks must be in it.
        assertTrue(host.run("/blocks -5 64 3 5 64 13").stream().filter(l -> l.contains("minecraft:fire")).count() > 10);
    }
}
