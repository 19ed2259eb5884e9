/*
 * Carries five int emotion scores over the network and defines how they are written to and read
 * from a byte buffer.
 */
package org.syviro.funnypotion.network.emotion;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SyncEmotionDataPayload(
    int joy,
    int sadness,
    int anger,
    int fear,
    int disgust
) implements CustomPacketPayload {
    // 定义包类型ID
    public static final Type<SyncEmotionDataPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("funnypotion", "sync_emotion_data"));

    // 定义流编解码器
    public static final StreamCodec<ByteBuf, SyncEmotionDataPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, packet) -> {
                // The encoder writes the ints in record order, joy through disgust, and the
                // decoder reads them back in that same order. Each takes four bytes, so one
                // payload body is 20 bytes. Reordering only one side would silently swap values
                // between emotions.
                buf.writeInt(packet.joy());
                buf.writeInt(packet.sadness());
                buf.writeInt(packet.anger());
                buf.writeInt(packet.fear());
                buf.writeInt(packet.disgust());
            },
            buf -> new SyncEmotionDataPayload(
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
