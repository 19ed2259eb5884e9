/*
 * Server-to-client message holding a player's entity id and whether that player's slide is active.
 */
package org.syviro.funnypotion.network.slide;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to client: slide state sync.
 * Broadcasts active state for a player.
 */
public record SlideSyncPayload(
    int playerId,
    boolean isActive
) implements CustomPacketPayload {

    /**
     * The id under the funnypotion namespace that type() returns for every instance of this
     * payload.
     */
    public static final Type<SlideSyncPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("funnypotion", "slide_sync"));

    public static final StreamCodec<ByteBuf, SlideSyncPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, packet) -> {
                // Encoded as an int then a boolean, four bytes plus one, so a body is 5 bytes. The
                // decoder must read them in this same order.
                buf.writeInt(packet.playerId());
                buf.writeBoolean(packet.isActive());
            },
            buf -> new SlideSyncPayload(
                buf.readInt(),
                buf.readBoolean()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
