// Stand-in for Minecraft's DynamicTexture: a texture from an image in memory; each upload is counted (nothing is drawn).
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final String label;
    private final NativeImage pixels;
    private int uploads;

    public DynamicTexture(Supplier<String> label, int width, int height, boolean clear) {
        this.label = label.get();
        this.pixels = new NativeImage(width, height, clear);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
        uploads++;
    }

    public int uploads() {
        return uploads;
    }

    @Override
    public String toString() {
        return "DynamicTexture[" + label + "]";
    }
}
