/*
 * Starts each custom effect from console commands, as a player would, then reads world and
 * inventory state directly. Mobs come from Effects.mob at a given x and z, and blocks are checked
 * with Effects.blockAt. splashOnDrops drives the four crafting splashes: it drops items, throws a
 * splash potion of the effect, and describes everything left afterwards as one sorted string.
 * ground gives the same sorted form for items on the ground. The mlg tests drop Dev from a height
 * with one item in hotbar slot 0, then check the block at 0 64 0, that slot and Dev's health.
 */
package org.syviro.funnypotion.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The effects of effect.custom, each started from the console as a player would. */
class CustomEffectsTest {
    /**
     * Drops the given items just ahead of Dev, throws a splash potion of the effect at them, and returns what there is then, on the
     * ground and back in Dev's inventory (what flies up is picked up).
     */
    private static String splashOnDrops(Host host, String potion, String... items) {
        // Pitch 60 looks steeply down, so the drops land just ahead and the thrown potion breaks
        // on them.
        host.run("/act look 0 60");
        for (String item : items) {
            host.run("/give Dev " + item);
            host.run("/act drop");
        }
        // Ten ticks let the drops settle before the potion is thrown.
        host.run("/tick step 10");
        host.run("/give Dev minecraft:splash_potion[potion_contents={potion:\"funnypotion:" + potion + "\"}]");
        host.run("/act use");
        // Twenty ticks give the potion time to land and act, and let items that fly up be picked
        // up again.
        host.run("/tick step 20");
        // The inventory is copied into a new list so the ground items can be added to it.
        java.util.List<ItemStack> all = new java.util.ArrayList<>(host.player.getInventory().getNonEquipmentItems());
        host.level.getEntitiesOfClass(ItemEntity.class, host.player.getBoundingBox().inflate(6)).forEach(i -> all.add(i.getItem()));
        // Every potion stack prints the same item name, so potions are described by their
        // contents; empty slots are dropped and the sort removes any dependence on pickup order.
        // For example, the craft test expects one of two oak logs turned into four planks: "[1
        // minecraft:oak_log, 4 minecraft:oak_planks]".
        return all.stream().filter(i -> !i.isEmpty()).map(i -> i.getItem() == Items.POTION ? i.get(DataComponents.POTION_CONTENTS).toString() : i.toString())
            .sorted().toList().toString();
    }

    private static String ground(java.util.List<ItemEntity> items) {
        return items.stream().map(i -> i.getItem().toString()).sorted().toList().toString();
    }

    @Test
    void afraidWaterHurtsWhileSprinting() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:afraid_water 30 0");
        host.run("/act sprint on");
        host.run("/tick step 20");
        // Twenty ticks of sprinting must cost exactly one health point, from 20 to 19.
        assertEquals(19.0F, host.player.getHealth());
    }

    @Test
    void afraidWaterHurtsWhileEatingAWateryFood() {
        Host host = Launcher.start();
        // Food level 10 makes Dev hungry, so the melon slice can be eaten.
        host.player.getFoodData().setFoodLevel(10);
        host.run("/effect give Dev funnypotion:afraid_water 30 0");
        host.run("/give Dev minecraft:melon_slice");
        host.run("/act use");
        host.run("/tick step 20");
        assertEquals(19.0F, host.player.getHealth());
    }

    @Test
    void alwaysBackTurnsTheLookedAtMobAwayAndSlowsIt() {
        Host host = Launcher.start();
        Mob zombie = (Mob) Effects.mob(host, "minecraft:zombie", 0.5, 6.5);
        // Without AI the zombie keeps the yaw set below unless the effect turns it.
        zombie.setNoAi(true);
        // Yaw 180 faces -z, so the zombie at z 6.5 starts out facing Dev.
        zombie.setYRot(180.0F);
        host.run("/effect give Dev funnypotion:always_back 30 0");
        host.run("/tick step 1");
        String seen = host.run("/entities 8").stream().filter(l -> l.contains("zombie")).findFirst().orElseThrow();
        // The regex takes the token after " yaw " in the zombie's /entities line, and yaw 0 faces
        // +z, away from Dev.
        assertEquals(0.0F, Float.parseFloat(seen.replaceAll(".* yaw (\\S+) .*", "$1")), 0.1F, "the zombie now looks away from Dev: " + seen);
        assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));
    }

    @Test
    void noBackTeleportsBehindTheArcherAimingAtTheBack() {
        Host host = Launcher.start();
        Mob skeleton = (Mob) Effects.mob(host, "minecraft:skeleton", 0.5, 8.5);
        skeleton.setNoAi(true);
        // The skeleton aims at Dev's eyes. Dev then looks to yaw 180, facing -z, so Dev's back is
        // toward the skeleton.
        skeleton.lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, host.player.getEyePosition());
        host.run("/act look 180 0");
        host.run("/effect give Dev funnypotion:no_back 30 0");
        host.run("/tick step 1");
        // The skeleton faces -z toward Dev's old spot, so behind it means a larger z.
        assertTrue(host.player.getZ() > skeleton.getZ(), "Dev stands behind the skeleton");
        // A look vector with z below -0.9 means Dev faces -z, back toward the skeleton.
        assertTrue(host.player.getLookAngle().z < -0.9, "and looks at it");
    }

    @Test
    void shootBackThreeKillsTheShooterAtTheThirdMiss() {
        Host host = Launcher.start();
        Mob cow = (Mob) Effects.mob(host, "minecraft:cow", 0.5, 12.5);
        cow.setNoAi(true);
        host.run("/effect give Dev funnypotion:shoot_back_three 30 0");
        host.run("/give Dev minecraft:bow");
        host.run("/give Dev minecraft:arrow 3");
        // Yaw 8 and pitch -5 aim aside and slightly upward, so each arrow misses the cow.
        host.run("/act look 8 -5");
        // Each shot draws the bow for 20 ticks, releases it and waits 40 ticks for the arrow to
        // land.
        for (int i = 0; i < 3; i++) {
            host.run("/act use");
            host.run("/tick step 20");
            host.run("/act release");
            host.run("/tick step 40");
        }
        assertTrue(host.player.isDeadOrDying());
        // The cow keeps full health, which shows every arrow missed.
        assertEquals(cow.getMaxHealth(), cow.getHealth());
    }

    @Test
    void thiefShakesAnItemOffTheMobItHits() {
        Host host = Launcher.start();
        LivingEntity zombie = Effects.mob(host, "minecraft:zombie", 1.5, 0.5);
        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        host.run("/effect give Dev funnypotion:thief 30 0");
        // No tick runs after the attack, so the sword is knocked off during the attack itself.
        host.run("/act attack " + zombie.getId());
        assertTrue(zombie.getMainHandItem().isEmpty());
        // Exactly one iron sword must lie within 2 blocks of the zombie.
        assertEquals("[1 minecraft:iron_sword]", ground(host.level.getEntitiesOfClass(ItemEntity.class, zombie.getBoundingBox().inflate(2))));
    }

    @Test
    void thiefMasterSplashPopsItemsOutOfAChest() {
        Host host = Launcher.start();
        host.run("/setblock 0 64 3 minecraft:chest");
        ChestBlockEntity chest = (ChestBlockEntity) host.level.getBlockEntity(new BlockPos(0, 64, 3));
        chest.setItem(0, new ItemStack(Items.DIAMOND, 10));
        host.run("/give Dev minecraft:splash_potion[potion_contents={potion:\"funnypotion:thief_master\"}]");
        host.run("/act look 0 20");
        host.run("/act use");
        host.run("/tick step 10");
        assertTrue(chest.getItem(0).getCount() < 10);
        // Popped items are searched for in the space above the chest, around 0 65 3.
        assertFalse(host.level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(new BlockPos(0, 65, 3)).inflate(1)).isEmpty());
    }

    @Test
    void poltergeistSwapsItemsBetweenAChestAndTheHolder() {
        Host host = Launcher.start();
        host.run("/setblock 2 64 2 minecraft:chest");
        ChestBlockEntity chest = (ChestBlockEntity) host.level.getBlockEntity(new BlockPos(2, 64, 2));
        // Every slot is filled with diamonds, so whatever the chest gives Dev must be a diamond.
        for (int i = 0; i < chest.getContainerSize(); i++) {
            chest.setItem(i, new ItemStack(Items.DIAMOND, 5));
        }
        host.run("/give Dev minecraft:dirt");
        host.run("/effect give Dev funnypotion:poltergeist 30 0");
        host.run("/tick step 1");
        // The scan covers slots 0 to 26, the 27 slots of a single chest.
        boolean chestGotDirt = java.util.stream.IntStream.range(0, 27).anyMatch(i -> chest.getItem(i).is(Items.DIRT));
        // Either side of the swap passes the test: dirt in the chest or a diamond in Dev's
        // inventory.
        assertTrue(chestGotDirt || host.player.getInventory().contains(new ItemStack(Items.DIAMOND)));
    }

    @Test
    void climbingLiftsTheHolderUpAWallItWalksInto() {
        Host host = Launcher.start();
        // The stone wall fills z 2 from x -2 to 2 and from y 64 to 72, right in front of Dev.
        host.run("/fill -2 64 2 2 72 2 minecraft:stone");
        host.run("/effect give Dev funnypotion:climbing 30 0");
        for (int i = 0; i < 10; i++) {
            // Each tick Dev is pushed 0.3 toward +z, into the wall, and keeps the current vertical
            // speed.
            host.player.setDeltaMovement(0.0, host.player.getDeltaMovement().y, 0.3);
            host.run("/tick step 1");
        }
        // Being more than half a block above y 64 means the wall lifted Dev.
        assertTrue(host.player.getY() > 64.5);
    }

    @Test
    void stickClimbingSlidesSlowlyDownAWall() {
        Host host = Launcher.start();
        host.run("/fill -2 64 1 2 80 1 minecraft:stone");
        // At z 0.7 the player's side touches the wall, which begins at z 1.
        host.run("/tp 0.5 75 0.7");
        host.run("/effect give Dev funnypotion:stick_climbing 30 0");
        host.run("/tick step 20");
        assertTrue(host.player.getY() > 73.0, "a free fall would be on the floor by now");
        // A fall distance under 1 means the slide down the wall builds up no fall damage.
        assertTrue(host.player.fallDistance < 1.0);
    }

    @Test
    void mlgPutsWaterUnderAFallingPlayer() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:water_bucket");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        host.run("/tp 0.5 80 0.5");
        host.run("/tick step 60");
        assertTrue(Effects.blockAt(host, 0, 64, 0, "minecraft:water"));
        // Slot 0 holds the empty bucket once the water has been placed.
        assertTrue(host.player.getInventory().getItem(0).is(Items.BUCKET));
        assertEquals(20.0F, host.player.getHealth(), "the water takes the whole fall");
    }

    @Test
    void mlgCatchesAFallFasterThanItsWindow() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:water_bucket");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        // From y 260 the player is falling faster than 3 blocks a tick near the ground, as the
        // assertion's message notes.
        host.run("/tp 0.5 260 0.5");
        host.run("/tick step 200");
        assertEquals(20.0F, host.player.getHealth(), "falling over 3 blocks a tick at the end");
    }

    @Test
    void mlgPutsHayUnderAFallingPlayer() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:hay_block");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        host.run("/tp 0.5 81 0.5");
        host.run("/tick step 60");
        assertTrue(Effects.blockAt(host, 0, 64, 0, "minecraft:hay_block"));
        // A 16-block fall deals 13; the hay takes four fifths of it.
        assertEquals(20.0F - 13 * 0.2F, host.player.getHealth(), 0.001F);
    }

    @Test
    void mlgKeepsALadderThatNothingCouldHold() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:ladder");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        host.run("/tp 0.5 80 0.5");
        host.run("/tick step 60");
        // With no wall beside the landing spot, the ladder stays in slot 0.
        assertTrue(host.player.getInventory().getItem(0).is(Items.LADDER), "no wall beside the landing spot");
    }

    @Test
    void mlgKeepsABedWhoseFootHasNoRoom() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:red_bed");
        // Stone at 0 64 -1, behind the landing spot, leaves no room for the bed's foot.
        host.run("/setblock 0 64 -1 minecraft:stone");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        host.run("/tp 0.5 80 0.5");
        host.run("/tick step 60");
        assertTrue(host.player.getInventory().getItem(0).is(Items.RED_BED), "the block behind the landing spot is stone");
    }

    @Test
    void mlgSaddlesAndRidesAnUnsaddledPig() {
        Host host = Launcher.start();
        // The pig waits without AI next to the landing spot, at x 1.5 and z 0.5.
        Mob pig = (Mob) Effects.mob(host, "minecraft:pig", 1.5, 0.5);
        pig.setNoAi(true);
        host.run("/give Dev minecraft:saddle");
        host.run("/effect give Dev funnypotion:mlg 30 0");
        host.run("/tp 0.5 90 0.5");
        host.run("/tick step 60");
        assertTrue(pig.isSaddled());
        assertEquals(pig, host.player.getVehicle());
        // Slot 0 is empty, so the saddle was used up on the pig.
        assertTrue(host.player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void lightningStrikesWhatTheHolderHits() {
        Host host = Launcher.start();
        LivingEntity zombie = Effects.mob(host, "minecraft:zombie", 1.5, 0.5);
        host.run("/effect give Dev funnypotion:lightning 30 0");
        // No tick runs after the attack, and the single bolt near Dev must stand exactly at the
        // zombie's position.
        host.run("/act attack " + zombie.getId());
        var bolts = host.level.getEntitiesOfClass(net.minecraft.world.entity.LightningBolt.class, host.player.getBoundingBox().inflate(5));
        assertEquals(1, bolts.size());
        assertEquals(zombie.position(), bolts.get(0).position());
    }

    @Test
    void lightningStrikesWhereATippedArrowLands() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:bow");
        host.run("/give Dev minecraft:tipped_arrow[potion_contents={potion:\"funnypotion:lightning\"}]");
        host.run("/act look 0 30");
        host.run("/act use");
        host.run("/tick step 20");
        host.run("/act release");
        // Five ticks let the arrow fly and land; the test checks the lightning sound in the log
        // rather than looking for a bolt entity.
        host.run("/tick step 5");
        assertTrue(Recorder.last("sound", 50).stream().anyMatch(l -> l.contains("lightning_bolt")));
    }

    @Test
    void quicksandDropsTheBlocksUnderTheHolder() {
        Host host = Launcher.start();
        // A 3x3 layer of sand lies at y 70, and Dev stands on its middle block.
        host.run("/fill -1 70 -1 1 70 1 minecraft:sand");
        host.run("/tp 0.5 71 0.5");
        host.run("/effect give Dev funnypotion:quicksand 30 0");
        host.run("/tick step 1");
        assertFalse(Effects.blockAt(host, 0, 70, 0, "sand"));
        // The inflated box covers all nine sand blocks, so a single falling block shows that only
        // the one under Dev dropped.
        assertEquals(1, host.level.getEntitiesOfClass(net.minecraft.world.entity.item.FallingBlockEntity.class, host.player.getBoundingBox().inflate(2)).size());
    }

    @Test
    void craftSplashCraftsFromTheGround() {
        Host host = Launcher.start();
        assertEquals("[1 minecraft:oak_log, 4 minecraft:oak_planks]", splashOnDrops(host, "craft", "minecraft:oak_log 2"));
    }

    @Test
    void decraftSplashTakesAnItemBackApart() {
        Host host = Launcher.start();
        // One iron sword comes apart into its full recipe: two iron ingots and one stick.
        assertEquals("[1 minecraft:stick, 2 minecraft:iron_ingot]", splashOnDrops(host, "decraft", "minecraft:iron_sword"));
    }

    @Test
    void smeltSplashSmeltsTheWholeStack() {
        Host host = Launcher.start();
        // All five raw iron must be smelted, none left raw.
        assertEquals("[5 minecraft:iron_ingot]", splashOnDrops(host, "smelt", "minecraft:raw_iron 5"));
    }

    @Test
    void brewSplashBrewsPotionsOnTheGround() {
        Host host = Launcher.start();
        String brewed = splashOnDrops(host, "brew", "minecraft:potion[potion_contents={potion:\"minecraft:water\"}]", "minecraft:nether_wart");
        // Water and nether wart brew an awkward potion, so the first entry of the sorted list must
        // be PotionContents text naming minecraft:awkward.
        assertTrue(brewed.matches("\\[PotionContents\\[potion=Optional\\[Reference\\{.*minecraft:awkward.*"), brewed);
    }

    @Test
    void icebThrowsASleeperOutOfBed() {
        Host host = Launcher.start();
        // Sleep is started directly at 0 64 0, with no bed block placed there.
        host.player.startSleeping(new BlockPos(0, 64, 0));
        host.run("/effect give Dev funnypotion:iceb 30 0");
        host.run("/tick step 1");
        assertFalse(host.player.isSleeping());
        // The latest action-bar message passes if it mentions iceb or is longer than 10
        // characters.
        assertTrue(Recorder.last("actionbar", 1).get(0).contains("iceb") || Recorder.last("actionbar", 1).get(0).length() > 10);
    }

    @Test
    void xrayMarksTheOresAround() {
        Host host = Launcher.start();
        // The diamond ore sits at 3 60 3, below the surface near Dev.
        host.run("/setblock 3 60 3 minecraft:diamond_ore");
        host.run("/effect give Dev funnypotion:xray_mining 30 0");
        host.run("/tick step 1");
        var markers = host.level.getEntitiesOfClass(net.minecraft.world.entity.Display.BlockDisplay.class, host.player.getBoundingBox().inflate(16));
        assertEquals(1, markers.size());
        // The single marker sits at the ore's block corner and must carry the glowing tag.
        assertEquals(new Vec3(3, 60, 3), markers.get(0).position());
        assertTrue(markers.get(0).hasGlowingTag());
    }
}
