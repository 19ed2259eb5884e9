/*
 * Checks the mod's client side on a host started by Launcher.start(). The first test covers what
 * start-up registers: key mappings, a baked model layer, GUI layers, an item model id and a config
 * screen factory. The second follows kick and slide keys to the server and back into the client
 * player's animation state. The third covers what the animation manager holds after the resource
 * load. Recorder.EVENTS is a log kept across calls, so the second test counts only entries added
 * after it noted the log's size.
 */
package org.syviro.funnypotion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.animation.BedrockAnimationManager;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

class FunnyPotionClientTest {
    @Test
    void theClientRegistersItsKeysModelLayerGuiLayersItemModelAndConfigScreenAtStartUp() {
        Launcher.start();
        Minecraft mc = Minecraft.getInstance();

        // The list is compared in order and in full, so the vanilla perspective key must come
        // first, then kick, then slide, and any extra mapping fails the test.
        assertEquals(List.of("key.togglePerspective", "key.funnypotion.kick", "key.funnypotion.slide"), mc.options.keyMappings.stream().map(KeyMapping::getName).toList());
        assertTrue(mc.getEntityModels().bakeLayer(org.syviro.funnypotion.entity.model.Op2TrashMobModel.MY_LAYER).hasChild("body"));
        List<Identifier> layers = mc.gui.layers.stream().map(Gui.NamedLayer::name).toList();
        // Layers are drawn in list order, so the emotion HUD must be registered to draw first and
        // the op2trash overlay to draw last.
        assertEquals("funnypotion:emotion_hud", layers.getFirst().toString(), "below all");
        assertEquals("funnypotion:op2trash_overlay", layers.getLast().toString(), "above all");
        assertTrue(ItemModels.ID_MAPPER.containsKey(Identifier.parse("funnypotion:layered_stack")));
        ModContainer mod = ModLoader.container("funnypotion");
        // The factory is called with a null parent screen and must still build a
        // ConfigurationScreen.
        assertTrue(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null) instanceof ConfigurationScreen);
    }

    @Test
    void aKickAndASlideGoFromTheKeysToTheServerAndBackToTheClientsAnimationState() {
        Host host = Launcher.start();
        KickAnimationState clientKick = host.client.player.getData(FunnyPotionData.KICK_ANIMATION);
        // Only the packets sent after this index are counted below, since earlier starts leave
        // their own entries in the log.
        int recorded = Recorder.EVENTS.size();

        host.run("/act key kick press");
        host.run("/tick step 1");
        assertTrue(host.player.getData(FunnyPotionData.KICK_ANIMATION).isActive(), "the server started the kick");
        // clientKick was read before the press, so this passes only if the sync changes that same
        // object on the client player.
        assertTrue(clientKick.isActive(), "the sync reached the client's player");
        host.run("/tick step 10");
        host.run("/act key kick release");
        host.run("/tick step 1");
        // The key is held for 10 ticks between press and release, and exactly two kick_start
        // packets in that window means holding it sends nothing.
        assertEquals(2, Recorder.EVENTS.subList(recorded, Recorder.EVENTS.size()).stream().filter(e -> e.startsWith("packet serverbound funnypotion:kick_start")).count(),
                "one packet on press, one on release, none while held");
        // Ten ticks of holding must have raised the charge to at least 1.
        assertTrue(clientKick.getChargeLevel() >= 1);

        host.run("/act key slide press");
        host.run("/tick step 1");
        assertTrue(host.client.player.getData(FunnyPotionData.SLIDE_ANIMATION).isActive());
    }

    @Test
    void afterTheResourceLoadTheAnimationManagerHoldsBothAnimationsAndTheGeoModel() {
        Launcher.start();
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        PlayerModel model = new PlayerModel();

        // The kick animation is applied at 1.25 seconds to a fresh model, so the right leg's
        // rotation below comes from the animation alone.
        manager.getAnimation(KickAnimationState.ANIMATION_NAME).orElseThrow().applyToModel(model, 1.25F);

        assertTrue(manager.getAnimation("animation.default_player.slide").isPresent());
        assertTrue(manager.getFirstGeoModel().isPresent());
        // The keyframe is 45 degrees while xRot is in radians, so the value is compared with
        // Math.toRadians(45) to within 1e-5.
        assertEquals(Math.toRadians(45), model.rightLeg.xRot, 1e-5, "the file's keyframe at 1.25 s");
        // An unknown name gives an empty Optional rather than an exception.
        assertFalse(manager.getAnimation("animation.default_player.missing").isPresent());
    }
}
