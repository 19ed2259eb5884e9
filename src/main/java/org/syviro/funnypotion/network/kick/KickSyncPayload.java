/*
 * Server-to-client snapshot of one player's kick state: entity id, charge level, active and
 * triggered flags, and animation ticks.
 */
package org.syviro.funnypotion.network.kick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to client: kick state sync.
 */
public record KickSyncPayload(
    int playerId,
    int chargeLevel,
    boolean isActive,
    boolean kickTriggered,
    int animationTicks
) implements CustomPacketPayload {

    public static final Type<KickSyncPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("funnypotion", "kick_sync"));

    public static final StreamCodec<ByteBuf, KickSyncPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, packet) -> {
                // The decoder reads the fields in exactly this write order. Ints take four bytes
                // and booleans one, so a body is 4+4+1+1+4 = 14 bytes. Types must stay paired
                // field by field, since reading a boolean where an int was written would shift
                // every later field.
                buf.writeInt(packet.playerId());
                buf.writeInt(packet.chargeLevel());
                buf.writeBoolean(packet.isActive());
                buf.writeBoolean(packet.kickTriggered());
                buf.writeInt(packet.animationTicks());
            },
            buf -> new KickSyncPayload(
                buf.readInt(),
                buf.readInt(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
