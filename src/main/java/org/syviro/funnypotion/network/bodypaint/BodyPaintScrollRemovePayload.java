/*
 * Empty client-to-server signal asking the server to clear the sender's body paint. Its type id is
 * its only content.
 */
package org.syviro.funnypotion.network.bodypaint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 纹身卷轴移除的包（客户端 -> 服务端）
 * <p>
 * 通过此包通知服务端移除玩家的身体纹身。
 */
public record BodyPaintScrollRemovePayload() implements CustomPacketPayload {

    public static final Type<BodyPaintScrollRemovePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "body_paint_scroll_remove")
    );

    /**
     * unit writes no bytes and decodes every packet to this one shared instance. On encode it
     * requires the value to equal that instance, which any BodyPaintScrollRemovePayload does,
     * since the record has no components.
     */
    public static final StreamCodec<ByteBuf, BodyPaintScrollRemovePayload> STREAM_CODEC = StreamCodec.unit(
            new BodyPaintScrollRemovePayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
