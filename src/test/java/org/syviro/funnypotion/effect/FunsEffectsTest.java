/*
 * Tests one funny effect per method on a fresh host: each gives the effect or drinks its potion
 * through the console, advances the world with /tick step, and checks equipment, health, inventory
 * slots, blocks through Effects.blockAt, nearby entities, or the Recorder's particle records. A
 * few tests give an effect straight to a mob with addEffect instead of through the console.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The effects of effect.funs, each started from the console as a player would. */
class FunsEffectsTest {
    @Test
    void anvilHeadWearsAnAnvilAndDropsOneFromTwentyBlocksUp() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:anvil_head 30 0");
        host.run("/tick step 60");
        assertTrue(host.player.getItemBySlot(EquipmentSlot.HEAD).is(Items.ANVIL));
        // y 84 is twenty blocks above y 64, the height Effects.mob summons at; after 60 ticks the
        // anvil is expected there as a block.
        assertTrue(Effects.blockAt(host, 0, 84, 0, "minecraft:anvil"));
    }

    @Test
    void attractTurnsNearbyMobsOnThePlayerAndHastensThem() {
        Host host = Launcher.start();
        Mob zombie = (Mob) Effects.mob(host, "minecraft:zombie", 10.5, 0.5);
        host.run("/effect give Dev funnypotion:attract 30 0");
        // One tick is enough for the zombie 10.5 blocks out to take the player as its target and
        // gain Speed.
        host.run("/tick step 1");
        assertEquals(host.player, zombie.getTarget());
        assertTrue(zombie.hasEffect(MobEffects.SPEED));
    }

    @Test
    void aDrunkAWitherPotionSummonsOneWitherBesideThePlayer() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:potion[potion_contents={potion:\"funnypotion:a_wither\"}]");
        // /act finish completes drinking the held potion, so the wither is counted without any
        // tick; within four blocks there must be exactly one.
        host.run("/act finish");
        assertEquals(1, host.level.getEntitiesOfClass(WitherBoss.class, host.player.getBoundingBox().inflate(4)).size());
    }

    @Test
    void ironSwordArmsFillsOneEmptySlotWithIron() {
        Host host = Launcher.start();
        // A one-second effect and a single tick are enough for the fill.
        host.run("/effect give Dev funnypotion:iron_sword_arms 1 0");
        host.run("/tick step 1");
        // Counts the four armour slots and the main hand whose item name contains iron_, so any
        // iron piece counts, and exactly one may be present.
        long iron = java.util.Arrays.stream(new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
            EquipmentSlot.MAINHAND}).filter(s -> host.player.getItemBySlot(s).getItem().toString().contains("iron_")).count();
        assertEquals(1, iron);
    }

    @Test
    void onlyInWaterDrownsAfterAHundredTicksOnLand() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:only_in_water 30 0");
        // After 99 ticks on land health is still the full 20; two more ticks, 101 in all, take it
        // to 19.
        host.run("/tick step 99");
        assertEquals(20.0F, host.player.getHealth());
        host.run("/tick step 2");
        assertEquals(19.0F, host.player.getHealth());
    }

    @Test
    void oxidationAgesCopperAroundAndInTheInventory() {
        Host host = Launcher.start();
        // The fill places copper at x 2, 3 and 4, and the middle block is the one checked.
        host.run("/fill 2 63 0 4 63 0 minecraft:copper_block");
        host.run("/give Dev minecraft:copper_block 3");
        host.run("/effect give Dev funnypotion:oxidation 30 0");
        host.run("/tick step 1");
        assertTrue(Effects.blockAt(host, 3, 63, 0, "minecraft:exposed_copper"));
        // The stack in the first slot keeps its count of 3 while turning into exposed copper.
        assertEquals("3 minecraft:exposed_copper", host.player.getInventory().getItem(0).toString());
    }

    @Test
    void revengeDoublesTheHitOnTheLastAttacker() {
        Host host = Launcher.start();
        // The effect is given before the mobs appear, so it is active when the zombie lands its
        // hit.
        host.run("/effect give Dev funnypotion:revenge 30 0");
        Mob attacker = (Mob) Effects.mob(host, "minecraft:zombie", 1.5, 0.5);
        LivingEntity bystander = Effects.mob(host, "minecraft:zombie", -0.5, 0.5);
        // This zombie's hit makes it the player's last attacker; the bystander never hits.
        attacker.doHurtTarget(host.level, host.player);
        host.run("/act attack " + attacker.getId());
        host.run("/act attack " + bystander.getId());
        // The hit on the attacker becomes twice the player's 1 damage (before armour); the bystander's stays armoured.
        assertEquals(2.0F, attacker.getMaxHealth() - attacker.getHealth());
        assertTrue(bystander.getMaxHealth() - bystander.getHealth() < 1.0F);
        host.run("/tick step 5");
        // After 5 ticks, all four of the latest particle records must be angry villager particles.
        assertEquals(4, Recorder.last("particle", 4).stream().filter(p -> p.contains("minecraft:angry_villager")).count(), "the attacker is marked for the players");
    }

    @Test
    void unityMobsGoForWhatTheUnityPlayerHit() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:unity 30 0");
        LivingEntity victim = Effects.mob(host, "minecraft:pig", 1.5, 0.5);
        Mob ally = (Mob) Effects.mob(host, "minecraft:zombie", 6.5, 0.5);
        // The ally gets Unity through addEffect for 600 ticks, thirty seconds.
        ally.addEffect(new net.minecraft.world.effect.MobEffectInstance(FunnyPotionEffects.UNITY, 600));
        // The record reads the victim's last attacker before this hit counts: the second hit is recorded.
        host.run("/act attack " + victim.getId());
        host.run("/tick step 20");
        host.run("/act attack " + victim.getId());
        host.run("/tick step 5");
        // The ally, 5 blocks from the pig, must now target it.
        assertEquals(victim, ally.getTarget());
    }

    @Test
    void sensLightTeleportsTheGazeToADimLight() {
        Host host = Launcher.start();
        // Glow lichen at z 6 is the dim light ahead; one tick later the player must stand within
        // 1.5 blocks of that block's centre.
        host.run("/setblock 0 65 6 minecraft:glow_lichen");
        host.run("/effect give Dev funnypotion:sens_light 30 0");
        host.run("/tick step 1");
        assertTrue(host.player.position().distanceTo(net.minecraft.world.phys.Vec3.atCenterOf(new net.minecraft.core.BlockPos(0, 65, 6))) < 1.5);
    }

    @Test
    void sensLightBurnsUnderTheNoonSunAndHealsUnderTheMidnightMoonOnTheSecondDay() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:sens_light 30 0");
        // Pitch -90 looks straight up, so the player faces the sun at noon and the moon at
        // midnight.
        host.run("/act look 0 -90");
        // 24000 + 6000 is noon of the second day; 24000 + 18000 below is its midnight.
        host.level.setDayTime(24000 + 6000);
        host.run("/tick step 1");
        assertTrue(host.player.getRemainingFireTicks() > 0, "the sun is overhead at noon");

        // Putting out the fire and setting health to 10 keeps the noon result from carrying into
        // the midnight check.
        host.player.clearFire();
        host.player.setHealth(10.0F);
        host.level.setDayTime(24000 + 18000);
        host.run("/tick step 1");
        assertEquals(0, host.player.getRemainingFireTicks());
        assertEquals(11.0F, host.player.getHealth(), "the moon is overhead at midnight");
    }

    @Test
    void bleedingTakesOnePlusLevelEverySecond() {
        Host host = Launcher.start();
        // Amplifier 1 makes each hit 1 + 1 = 2; 21 ticks bring two hits, taking 20 to 16.
        host.run("/effect give Dev funnypotion:bleeding 30 1");
        host.run("/tick step 21");
        assertEquals(16.0F, host.player.getHealth());
    }

    @Test
    void chargeMendsTheHeldItem() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:iron_sword");
        host.player.getMainHandItem().setDamageValue(10);
        host.run("/effect give Dev funnypotion:charge 30 2");
        host.run("/tick step 1");
        // Amplifier 2 repairs 2 + 1 = 3 in one tick, taking the damage from 10 to 7.
        assertEquals(7, host.player.getMainHandItem().getDamageValue());
    }

    @Test
    void coalHealsOnlyWhileBurning() {
        Host host = Launcher.start();
        host.player.setHealth(10.0F);
        host.run("/effect give Dev funnypotion:coal 30 0");
        host.run("/tick step 1");
        // Not burning, one tick of coal leaves health at 10.
        assertEquals(10.0F, host.player.getHealth());
        host.player.igniteForSeconds(5.0F);
        // After 20 burning ticks health must not have fallen below 10.
        host.run("/tick step 20");
        assertTrue(host.player.getHealth() > 10.0F - 1.0F, "burning costs 1, coal gives back 1");
        assertTrue(host.player.getHealth() >= 10.0F);
    }

    @Test
    void furnaceSmeltsOneItemOfTheInventoryEachSecond() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:raw_iron 3");
        host.run("/effect give Dev funnypotion:furnace 30 0");
        // 21 ticks smelt two of the three raw iron: one stays in slot 0 and two ingots land in
        // slot 1.
        host.run("/tick step 21");
        assertEquals("1 minecraft:raw_iron", host.player.getInventory().getItem(0).toString());
        assertEquals("2 minecraft:iron_ingot", host.player.getInventory().getItem(1).toString());
    }

    @Test
    void undeadHealHealsTheUndeadOnly() {
        Host host = Launcher.start();
        LivingEntity zombie = Effects.mob(host, "minecraft:zombie", 5.5, 0.5);
        zombie.setHealth(10.0F);
        host.player.setHealth(10.0F);
        // The zombie gets the ghost heal effect directly and the player undead heal from the
        // console; after one tick the zombie gains 1 while the player stays at 10.
        zombie.addEffect(new net.minecraft.world.effect.MobEffectInstance(FunnyPotionEffects.GHOST_HEAL, 600));
        host.run("/effect give Dev funnypotion:undead_heal 30 0");
        host.run("/tick step 1");
        assertEquals(11.0F, zombie.getHealth());
        assertEquals(10.0F, host.player.getHealth());
    }

    @Test
    void nuclearExplodesWhenTheDrunkPotionRunsOut() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:potion[potion_contents={potion:\"funnypotion:nuclear\"}]");
        host.run("/act finish");
        // Drinking sets the nuclear effect to 200 ticks; the stone at y 63 stands through tick 199
        // and is gone at tick 200, with the player dying.
        assertEquals(200, host.player.getEffect(FunnyPotionEffects.NUCLEAR).getDuration());
        host.run("/tick step 199");
        assertTrue(Effects.blockAt(host, 0, 63, 0, "minecraft:stone"));
        host.run("/tick step 1");
        assertFalse(Effects.blockAt(host, 0, 63, 0, "minecraft:stone"));
        assertTrue(host.player.isDeadOrDying());
    }

    @Test
    void spongeSoaksUpTheWaterAround() {
        Host host = Launcher.start();
        host.run("/fill 1 64 0 2 64 0 minecraft:water");
        // The water at x 1 and 2 lies within the sponge's reach, the water at x 5 outside it.
        host.run("/fill 5 64 0 5 64 0 minecraft:water");
        host.run("/effect give Dev funnypotion:sponge 30 0");
        host.run("/tick step 1");
        assertFalse(Effects.blockAt(host, 1, 64, 0, "water"));
        assertFalse(Effects.blockAt(host, 2, 64, 0, "water"));
        assertTrue(Effects.blockAt(host, 5, 64, 0, "water"));
    }
}
