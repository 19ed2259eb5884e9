/*
 * Adds a client HUD layer that draws the local player's five emotion values in the top-left
 * corner. Each value appears as an icon followed by its number, and the layer draws only while the
 * EMOTION effect is active. The numbers come from the client copy of the attached data, so they
 * change as the server syncs it.
 */
package org.syviro.funnypotion.handler.emotion;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.emotion.EmotionData;
import org.syviro.funnypotion.effect.FunnyPotionEffects;

@EventBusSubscriber(modid = "funnypotion", value = Dist.CLIENT)
public class EmotionUIHandler {
    /**
     * This ID names the layer in the GUI layer registry.
     */
    public static final Identifier EMOTION_HUD = Identifier.fromNamespaceAndPath("funnypotion", "emotion_hud");
    
    private static final Identifier TEX_JOY = Identifier.fromNamespaceAndPath("funnypotion", "textures/gui/joy.png");
    private static final Identifier TEX_SADNESS = Identifier.fromNamespaceAndPath("funnypotion", "textures/gui/sadness.png");
    private static final Identifier TEX_ANGER = Identifier.fromNamespaceAndPath("funnypotion", "textures/gui/anger.png");
    private static final Identifier TEX_FEAR = Identifier.fromNamespaceAndPath("funnypotion", "textures/gui/fear.png");
    private static final Identifier TEX_DISGUST = Identifier.fromNamespaceAndPath("funnypotion", "textures/gui/disgust.png");

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // 将我们的 HUD 注册到所有层的最下方（保证不挡住其他东西）
        event.registerBelowAll(EMOTION_HUD, (guiGraphics, deltaTracker) -> {
            Player player = Minecraft.getInstance().player;
            if (player == null || !player.hasEffect(FunnyPotionEffects.EMOTION)) return;

            EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
            Font font = Minecraft.getInstance().font;
            
            // The value order must match the icon order index for index.
            int[] values = {data.joy, data.sadness, data.anger, data.fear, data.disgust};
            Identifier[] icons = {TEX_JOY, TEX_SADNESS, TEX_ANGER, TEX_FEAR, TEX_DISGUST};
            
            int renderSize = 16;
            int imageSize = 160;
            int innerGap = 4;
            int verticalGap = 4;
            int startX = 10;
            int startY = 10;

            // Each 160×160 texture is drawn whole, shrunk into a 16×16 square: the region size
            // equals the texture size, and UV starts at 0. Rows step 16 + 4 = 20 pixels, so the
            // icons sit at y = 10, 30, 50, 70 and 90.
            for (int i = 0; i < 5; i++) {
                // 使用 GUI_TEXTURED 管线绘制图标，整张纹理缩放到 renderSize
                guiGraphics.blit(
                    RenderPipelines.GUI_TEXTURED, 
                    icons[i], 
                    startX, 
                    startY, 
                    0.0f, 
                    0.0f, 
                    renderSize, 
                    renderSize, 
                    imageSize, 
                    imageSize, 
                    imageSize, 
                    imageSize
                );

                String valStr = String.valueOf(values[i]);
                // This uses the same strict above-60 threshold at which the tick handler grants
                // the matching effect.
                int color = values[i] > 60 ? Color.RED.getRGB() : Color.WHITE.getRGB(); // 超过60单独变红
                
                // The text starts 16 + 4 pixels after the icon, at x = 30.
                int textX = startX + renderSize + innerGap;
                // This centers the line in the icon height with integer division. With a 9-pixel
                // line height, (16 − 9) / 2 = 3, plus 1, puts the text at startY + 4.
                int textY = startY + (renderSize - font.lineHeight) / 2 + 1;
                
                guiGraphics.text(font, valStr, textX, textY, color);
                
                // 更新下一个元素的起始Y坐标
                startY += renderSize + verticalGap;
            }
        });
    }
}
