// Stand-in for Minecraft's GameRenderer: holds the main framebuffer (854x480; nothing is drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }
}
