// Stand-in for Minecraft's NativeImage: an image kept as an int array of ARGB pixels.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Unchecked here, unlike Minecraft, which throws for coordinates outside the image.
     */
    public void setPixel(int x, int y, int argb) {
        pixels[x + y * width] = argb;
    }

    public int getPixel(int x, int y) {
        return pixels[x + y * width];
    }

    @Override
    public void close() {
    }
}
