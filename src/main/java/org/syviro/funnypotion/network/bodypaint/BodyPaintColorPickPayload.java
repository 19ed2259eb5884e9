/*
 * Wire form of a picked color: the color travels from client to server as one fixed 4-byte int.
 */
package org.syviro.funnypotion.network.bodypaint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 拾色器拾取颜色的包（客户端 -> 服务端）
 * <p>
 * 客户端将拾取的颜色通过此包发送给服务端，
 * 服务端写入拾色器物品的 storedColor 组件。
 */
public record BodyPaintColorPickPayload(int color) implements CustomPacketPayload {

    /**
     * The id funnypotion:body_paint_color_pick links this payload to BodyPaintColorPickHandler in
     * ModNetworkRegistry.
     */
    public static final Type<BodyPaintColorPickPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "body_paint_color_pick")
    );

    /**
     * writeInt sends all 32 bits, so an alpha byte in the color arrives unchanged.
     */
    public static final StreamCodec<ByteBuf, BodyPaintColorPickPayload> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeInt(pkt.color()),
            buf -> new BodyPaintColorPickPayload(buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
