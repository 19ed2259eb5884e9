/*
 * Renders mod content through the client and reads the recorded draw calls back as text. draw
 * renders one entity into a fresh collector and returns its submissions. Each test parses those
 * texts or their pose matrices. The cases cover entity textures, the camera after the perspective
 * key, a bee's carried item, items held by two block entities, the HUD overlays and the camera
 * pitch taken from an animation locator.
 */
package org.syviro.funnypotion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.animation.AbstractAnimationState;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import org.syviro.funnypotion.block.entity.LayeredStackTableBlockEntity;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.custom.GuaBeeEntity;
import org.syviro.funnypotion.mixin.client.CameraMixin;
import standin.Host;
import standin.Launcher;

class ClientRenderTest {
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Uses partial tick 1.0 and a new collector on every call, so the returned list holds only
     * this entity's submissions.
     */
    private static List<SubmitNodeCollector.Submission> draw(Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        MC.getEntityRenderDispatcher().render(entity, 1.0F, new PoseStack(), collector);
        return collector.submissions;
    }

    @Test
    void everyEntityOfTheModIsDrawnByItsRendererWithTexturesThatExist() {
        Host host = Launcher.start();
        int types = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("funnypotion")) {
                Entity entity = type.create(host.level, EntitySpawnReason.COMMAND);
                entity.snapTo(2.5, 64, 2.5, 30, 0);
                // A model submission reads "model <Model> <texture> ...", so words[2] is the
                // texture id. Each texture in the funnypotion namespace must exist as a resource.
                for (SubmitNodeCollector.Submission s : draw(entity)) {
                    String[] words = s.what().split(" ");
                    if (words[0].equals("model") && words[2].startsWith("funnypotion:")) {
                        assertTrue(MC.getResourceManager().getResource(Identifier.parse(words[2])).isPresent(), s.what());
                    }
                }
                types++;
            }
        }
        // Eight entity types are registered under funnypotion; adding or removing one changes this
        // count.
        assertEquals(8, types);
        Entity op2trash = FunnyPotionEntities.OP2TRASH.get().create(host.level, EntitySpawnReason.COMMAND);
        // The first op2trash submission names its model and texture, then gives each part's
        // rotation as x/y/z in radians, all zero on a fresh entity.
        assertEquals("model Op2TrashMobModel funnypotion:textures/entity/op2trash.png body 0.00/0.00/0.00 head 0.00/0.00/0.00", draw(op2trash).getFirst().what());
    }

    @Test
    void afterThePerspectiveKeyTheFrameIsSeenFromBehindAndDrawsThePlayersPose() {
        Host host = Launcher.start();
        host.run("/act look 0 30");
        host.run("/tick step 1");
        // The first-person camera sits at eye height, 64 + 1.62 = 65.62, with the yaw 0 and pitch
        // 30 set by the look command.
        assertEquals("camera first_person at 0.50 65.62 0.50 yaw 0.0 pitch 30.0", host.run("/frame").getFirst());
        try {
            host.run("/act key togglePerspective press");
            host.run("/tick step 1");
            List<String> frame = host.run("/frame");

            // Pitch 30 and yaw 0 face +z, so moving 4 back along the view adds 4 × sin 30 = 2 to
            // y, giving 67.62. It also subtracts 4 × cos 30 ≈ 3.46 from z, giving 0.50 - 3.46 =
            // -2.96.
            assertEquals("camera third_person_back at 0.50 67.62 -2.96 yaw 0.0 pitch 30.0", frame.getFirst(), "4 blocks back along the view");
            // The head's x rotation of 0.52 radians is the 30 degree pitch. Each outer layer part
            // (hat, jacket, sleeves, pants) is drawn with its parent part.
            assertTrue(frame.contains("entity " + host.player.getId() + " minecraft:player: model PlayerModel minecraft:textures/entity/player/wide/steve.png"
                + " head 0.52/0.00/0.00 +hat body 0.00/0.00/0.00 +jacket right_arm 0.00/0.00/0.00 +right_sleeve left_arm 0.00/0.00/0.00 +left_sleeve"
                + " right_leg 0.00/0.00/0.00 +right_pants left_leg 0.00/0.00/0.00 +left_pants"), frame.toString());
        } finally {
            // The camera type is a shared client option, so it is reset even on failure to keep
            // later tests in first person.
            MC.options.setCameraType(CameraType.FIRST_PERSON);
        }
    }

    @Test
    void aBeeTurnsItsCarriedItemByItsBodyYawNotItsHeadYaw() {
        Host host = Launcher.start();
        GuaBeeEntity bee = FunnyPotionEntities.GUA_BEE.get().create(host.level, EntitySpawnReason.COMMAND);
        bee.setCarriedItem(new ItemStack(Items.DIRT));
        // Body yaw and head yaw differ, so the item's rotation shows which one the renderer uses.
        bee.yBodyRot = 90.0F;
        bee.setYHeadRot(120.0F);

        SubmitNodeCollector.Submission item = draw(bee).getFirst();

        assertEquals("item 1 minecraft:dirt", item.what());
        // A quarter turn about Y sends local +x to -z. The length 0.55 is the adult bee's scale.
        Vector3f side = item.pose().transformDirection(new Vector3f(1, 0, 0));
        assertEquals(0.0F, side.x, 1e-5F);
        assertEquals(-0.55F, side.z, 1e-5F, "turned a quarter about Y, at the adult's 0.55 scale");
    }

    @Test
    void theHollowWatermelonAndTheTableDrawTheItemsTheyHold() {
        Host host = Launcher.start();
        host.run("/setblock 4 64 4 funnypotion:watermelon_hollow");
        host.run("/setblock 6 64 4 funnypotion:layered_stack_table");
        ((HollowWatermelonBlockEntity) host.level.getBlockEntity(new BlockPos(4, 64, 4))).setStoredItem(new ItemStack(Items.APPLE, 3));
        LayeredStackTableBlockEntity table = (LayeredStackTableBlockEntity) host.level.getBlockEntity(new BlockPos(6, 64, 4));
        table.addLayer(new ItemStack(Items.BREAD));
        table.addLayer(new ItemStack(Items.STONE));
        SubmitNodeCollector collector = new SubmitNodeCollector();

        // Both block entities render into one collector, so the melon's one apple comes first,
        // followed by the table's layers in the order they were added.
        MC.getBlockEntityRenderDispatcher().render(MC.level.getBlockEntity(new BlockPos(4, 64, 4)), 1.0F, new PoseStack(), collector);
        MC.getBlockEntityRenderDispatcher().render(MC.level.getBlockEntity(new BlockPos(6, 64, 4)), 1.0F, new PoseStack(), collector);

        List<SubmitNodeCollector.Submission> drawn = collector.submissions;
        assertEquals(List.of("item 1 minecraft:apple", "item 1 minecraft:bread", "item 1 minecraft:stone"), drawn.stream().map(SubmitNodeCollector.Submission::what).toList());
        // The melon's item is drawn at the block's horizontal centre and a quarter block above its
        // base.
        assertEquals(new Vector3f(4.5F, 64.25F, 4.5F), drawn.get(0).pose().getTranslation(new Vector3f()));
        assertTrue(drawn.get(2).pose().getTranslation(new Vector3f()).y > drawn.get(1).pose().getTranslation(new Vector3f()).y, "the stone lies on the bread");
    }

    @Test
    void theHudShowsTheEmotionIconsAndTheSunglassesOverATieredHelmet() {
        Host host = Launcher.start();
        host.run("/effect give Dev funnypotion:emotion 30");
        host.player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse("funnypotion:op2trash_hang_block"))));
        host.run("/tick step 1");
        GuiGraphics graphics = new GuiGraphics(854, 480);

        MC.gui.render(graphics, DeltaTracker.ONE);

        // Eleven draw calls: first the joy icon at (10, 10), then a text line, and last the
        // full-screen sunglasses overlay shown for the tiered block worn on the head.
        assertEquals(11, graphics.drawn.size(), graphics.drawn.toString());
        assertEquals("blit funnypotion:textures/gui/joy.png at 10,10 size 16x16 from 0.0,0.0 160x160 of 160x160", graphics.drawn.getFirst());
        assertTrue(graphics.drawn.get(1).startsWith("text \""), graphics.drawn.get(1));
        assertEquals("blit funnypotion:textures/sunglasses_blur.png at 0,0 size 854x480 from 0.0,0.0 854x480 of 854x480", graphics.drawn.getLast());
    }

    @Test
    void theCameraPitchIsTheElevationOfTheCameraLocatorsForward() throws Exception {
        Launcher.start();
        // The method is private, so it is found by name and parameter types and made accessible;
        // it is invoked with a null receiver, as a static method.
        Method rotation = CameraMixin.class.getDeclaredMethod("funnyPotion$computeCameraWorldRotation", float.class, Player.class,
                AbstractAnimationState.class, String.class, float.class);
        rotation.setAccessible(true);

        // At 1.25 s the kick holds the right leg 45 degrees back, so the foot's forward points 45 degrees down.
        float[] yawPitch = (float[]) rotation.invoke(null, 0.0F, null, new KickAnimationState(), "right_foot", 1.25F);

        assertEquals(0.0F, yawPitch[0], 1e-3F);
        // In Minecraft's convention positive pitch looks down, so a forward pointing 45 degrees
        // down gives pitch 45, and yaw stays 0.
        assertEquals(45.0F, yawPitch[1], 1e-3F);
    }
}
