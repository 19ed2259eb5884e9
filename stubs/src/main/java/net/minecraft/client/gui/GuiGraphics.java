// Stand-in for Minecraft's GuiGraphics: draws the GUI; here each texture and text drawn is recorded, and a texture not in the resources is noted as missing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class GuiGraphics {
    private final int width;
    private final int height;
    /** What was drawn, in order, one line each. */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /** The region (u, v, uWidth, vHeight) of a texture of the given size, stretched over (x, y, width, height). */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight,
            int textureWidth, int textureHeight) {
        boolean missing = Minecraft.getInstance().getResourceManager().getResource(texture).isEmpty();
        drawn.add(String.format(Locale.ROOT, "blit %s at %d,%d size %dx%d from %s,%s %dx%d of %dx%d%s", texture, x, y, width, height, u, v, uWidth, vHeight,
                textureWidth, textureHeight, missing ? " (missing texture)" : ""));
    }

    public void text(Font font, String text, int x, int y, int color) {
        drawn.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d color %08X", text, x, y, color));
    }
}
