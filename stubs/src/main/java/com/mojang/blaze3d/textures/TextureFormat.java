// Stand-in for Minecraft's TextureFormat: the pixel layout of a GPU texture.
package com.mojang.blaze3d.textures;

public enum TextureFormat {
    RGBA8(4), RED8(1), DEPTH32(4);

    private final int blockSize;

    TextureFormat(int blockSize) {
        this.blockSize = blockSize;
    }

    public int blockSize() {
        return blockSize;
    }
}
