/*
 * Client-only overlay that registers a GUI layer drawn above all other layers. On each frame the
 * layer stretches one texture across the whole screen, but only while the local player's head-slot
 * item resolves to a tier through Op2TrashRules.
 */
package org.syviro.funnypotion.handler.op2trash;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import org.syviro.funnypotion.theme.op2trash.Op2TrashRules;

@EventBusSubscriber(modid = "funnypotion", value = Dist.CLIENT)
public class Op2TrashClientOverlayHandler {

    private static final Identifier OP2TRASH_OVERLAY = Identifier.fromNamespaceAndPath("funnypotion", "op2trash_overlay");
    private static final Identifier OVERLAY_TEXTURE = Identifier.fromNamespaceAndPath("funnypotion", "textures/sunglasses_blur.png");

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(OP2TRASH_OVERLAY, (guiGraphics, deltaTracker) -> {
            LocalPlayer player = Minecraft.getInstance().player;
            // No local player exists outside a world, for example on the title screen, so nothing
            // is drawn.
            if (player == null) {
                return;
            }
            if (Op2TrashRules.tierFromItem(player.level(), player.getItemBySlot(EquipmentSlot.HEAD)) == null) {
                return;
            }

            int w = guiGraphics.guiWidth();
            int h = guiGraphics.guiHeight();
            // Both the drawn size and the texture size are set to the screen size, so the full
            // image is scaled to cover the screen exactly.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OVERLAY_TEXTURE, 0, 0, 0.0F, 0.0F, w, h, w, h);
        });
    }
}
