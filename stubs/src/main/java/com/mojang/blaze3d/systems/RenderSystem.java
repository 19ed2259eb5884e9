// Stand-in for Minecraft's RenderSystem: the GPU device, which makes buffers and copies texture bytes into them at once.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;

public final class RenderSystem {
    private static final Device DEVICE = new Device();

    private RenderSystem() {
    }

    public static Device getDevice() {
        return DEVICE;
    }

    public static final class Device {
        public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) {
            return new GpuBuffer(size);
        }

        public Encoder createCommandEncoder() {
            return new Encoder();
        }
    }

    public static final class Encoder {
        /** Copies the texture's bytes into the buffer at the offset, then runs the callback. */
        public void copyTextureToBuffer(GpuTexture texture, GpuBuffer buffer, long offset, Runnable callback, int mipLevel) {
            buffer.contents().put((int) offset, texture.data(), 0, Math.min(texture.data().capacity(), buffer.contents().capacity() - (int) offset));
            callback.run();
        }
    }
}
