/*
 * Client-to-server request carrying a player id and a kick action code, encoded as two ints.
 */
package org.syviro.funnypotion.network.kick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client to server: player started/stopped charging kick.
 * @param action 0 = press (start charging), 1 = release (trigger kick)
 */
public record KickStartPayload(int playerId, int action) implements CustomPacketPayload {

    /**
     * These are the codes KickStartHandler compares against. Any other value still decodes but
     * matches neither branch there.
     */
    public static final int ACTION_PRESS = 0;
    public static final int ACTION_RELEASE = 1;

    public static final Type<KickStartPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("funnypotion", "kick_start"));

    public static final StreamCodec<ByteBuf, KickStartPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, packet) -> {
                // Written and read in the same order, player id then action, at four bytes each,
                // so a body is 8 bytes.
                buf.writeInt(packet.playerId());
                buf.writeInt(packet.action());
            },
            buf -> new KickStartPayload(
                buf.readInt(),
                buf.readInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
