// Stand-in for Minecraft's GpuBufferSlice: a mapped view of a GPU buffer's bytes.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public final class GpuBufferSlice {
    private GpuBufferSlice() {
    }

    public interface MappedView extends AutoCloseable {
        ByteBuffer data();

        @Override
        void close();
    }
}
