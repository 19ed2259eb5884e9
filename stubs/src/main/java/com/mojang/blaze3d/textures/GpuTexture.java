// Stand-in for Minecraft's GpuTexture: a texture's bytes kept in memory (nothing is drawn into it).
package com.mojang.blaze3d.textures;

import java.nio.ByteBuffer;

public class GpuTexture {
    private final TextureFormat format;
    private final ByteBuffer data;

    public GpuTexture(TextureFormat format, int width, int height) {
        this.format = format;
        this.data = ByteBuffer.allocate(width * height * format.blockSize());
    }

    public TextureFormat getFormat() {
        return format;
    }

    public ByteBuffer data() {
        return data;
    }
}
