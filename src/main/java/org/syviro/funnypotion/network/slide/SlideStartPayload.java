package org.syviro.funnypotion.network.slide;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client to server: player wants to start sliding.
 * Server will validate and broadcast the slide state to all tracking clients.
 */
public record SlideStartPayload(int playerId) implements CustomPacketPayload {

    public static final Type<SlideStartPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("funnypotion", "slide_start"));

    /**
     * Only the entity id is sent. No direction travels, because the server takes the look
     * direction itself.
     */
    public static final StreamCodec<ByteBuf, SlideStartPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, packet) -> {
                // A single 4-byte int is written, and the reader below takes exactly one int back.
                buf.writeInt(packet.playerId());
            },
            buf -> new SlideStartPayload(
                buf.readInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
