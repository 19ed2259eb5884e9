/*
 * Holds a 64x64 RGBA skin image plus an overlay mask byte and a cape flag, and converts it for
 * saving through a Codec and for the network through a StreamCodec. Pixels are stored row-major at
 * four bytes each in R, G, B, A order, while getPixel and withPixel exchange colours as packed
 * ARGB ints and reorder the channels on the way in and out. withPixel copies the array before
 * writing, so earlier instances keep their pixels. equals and hashCode compare array contents,
 * because the record defaults would compare array references.
 */
package org.syviro.funnypotion.data.bodypaint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * 皮肤画布数据。
 * 存储64x64皮肤像素数据、覆盖层掩码和披风显示开关。
 * RGBA 格式，每个像素 4 字节，总大小 16384 字节。
 */
public record SkinCanvasData(byte[] skinPixels, byte overlayMask, boolean showCape) {

    public static final int SKIN_SIZE = 64;
    public static final int BYTES_PER_PIXEL = 4;
    public static final int TOTAL_BYTES = SKIN_SIZE * SKIN_SIZE * BYTES_PER_PIXEL;
    public static final SkinCanvasData DEFAULT = createDefault();

    /**
     * 创建默认的纯白空白画布。
     */
    private static SkinCanvasData createDefault() {
        byte[] pixels = new byte[TOTAL_BYTES];
        // 填充白色背景
        java.util.Arrays.fill(pixels, (byte) 0xFF);
        return new SkinCanvasData(pixels, (byte) 0, false);
    }

    /**
     * 创建默认的纯白空白画布。
     */
    public static SkinCanvasData createWhite() {
        // Each call builds a new array, so the caller can own it separately from the shared
        // DEFAULT.
        return createDefault();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SkinCanvasData that)) return false;
        return overlayMask == that.overlayMask
                && showCape == that.showCape
                && java.util.Arrays.equals(skinPixels, that.skinPixels);
    }

    @Override
    public int hashCode() {
        int result = java.util.Arrays.hashCode(skinPixels);
        result = 31 * result + overlayMask;
        result = 31 * result + (showCape ? 1 : 0);
        return result;
    }

    public SkinCanvasData withPixel(int x, int y, int argb) {
        // Index example: x=3, y=2 gives (3 + 128) * 4 = 524. x and y must each be in 0..63; an x
        // past 63 lands on the next row, and an index past the end throws
        // ArrayIndexOutOfBoundsException.
        int idx = (x + y * SKIN_SIZE) * BYTES_PER_PIXEL;
        byte[] newPixels = skinPixels.clone();
        // ARGB 0x80FF0000 is stored as the bytes FF, 00, 00, 80, with alpha moved to the last
        // slot.
        newPixels[idx] = (byte) ((argb >> 16) & 0xFF);     // R
        newPixels[idx + 1] = (byte) ((argb >> 8) & 0xFF);  // G
        newPixels[idx + 2] = (byte) (argb & 0xFF);         // B
        newPixels[idx + 3] = (byte) ((argb >> 24) & 0xFF); // A
        return new SkinCanvasData(newPixels, overlayMask, showCape);
    }

    public int getPixel(int x, int y) {
        int idx = (x + y * SKIN_SIZE) * BYTES_PER_PIXEL;
        int a = skinPixels[idx + 3] & 0xFF;
        int r = skinPixels[idx] & 0xFF;
        int g = skinPixels[idx + 1] & 0xFF;
        int b = skinPixels[idx + 2] & 0xFF;
        // Each byte is masked with 0xFF before shifting, so a value such as (byte)0xFF becomes 255
        // instead of sign-extending into the higher channels.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Saves bytes as an int stream of unsigned values from 0 to 255. Reading casts each int back
     * to a byte, keeping its low 8 bits, so 255 becomes -1 and 256 would become 0.
     */
    private static final Codec<byte[]> BYTE_ARRAY_CODEC = Codec.INT_STREAM.xmap(
            stream -> {
                int[] arr = stream.toArray();
                byte[] bytes = new byte[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    bytes[i] = (byte) arr[i];
                }
                return bytes;
            },
            bytes -> {
                int[] arr = new int[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    arr[i] = bytes[i] & 0xFF;
                }
                return java.util.Arrays.stream(arr);
            }
    );

    public static final Codec<SkinCanvasData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    BYTE_ARRAY_CODEC.fieldOf("skin_pixels").forGetter(SkinCanvasData::skinPixels),
                    Codec.BYTE.fieldOf("overlay_mask").forGetter(SkinCanvasData::overlayMask),
                    Codec.BOOL.fieldOf("show_cape").forGetter(SkinCanvasData::showCape)
            ).apply(instance, SkinCanvasData::new)
    );

    /**
     * The network form writes the byte array with ByteBufCodecs.BYTE_ARRAY, then the mask and the
     * flag, in the same order the constructor takes them.
     */
    public static final StreamCodec<ByteBuf, SkinCanvasData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BYTE_ARRAY,
                    SkinCanvasData::skinPixels,
                    ByteBufCodecs.BYTE,
                    SkinCanvasData::overlayMask,
                    ByteBufCodecs.BOOL,
                    SkinCanvasData::showCape,
                    SkinCanvasData::new
            );
}
