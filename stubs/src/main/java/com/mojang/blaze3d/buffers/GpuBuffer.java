// Stand-in for Minecraft's GpuBuffer: a buffer of bytes in memory that copies land in and that can be mapped for reading.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    public static final int USAGE_MAP_READ = 1;
    public static final int USAGE_COPY_DST = 8;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(long size) {
        this.data = ByteBuffer.allocate((int) size);
    }

    public ByteBuffer contents() {
        return data;
    }

    public GpuBufferSlice.MappedView map(boolean read, boolean write) {
        ByteBuffer view = data.duplicate();
        return new GpuBufferSlice.MappedView() {
            public ByteBuffer data() {
                return view;
            }

            public void close() {
            }
        };
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
