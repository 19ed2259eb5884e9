// Stand-in for Minecraft's GameRenderer: holds the main framebuffer (854x480; nothing is drawn) and the main camera.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final Camera mainCamera = new Camera();

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }
}
