/*
 * Sends an entity id and a mode id from server to client as two fixed 4-byte ints, 8 bytes per
 * packet. The decoder reads them back in the same order, entityId first.
 */
package org.syviro.funnypotion.network.blockcreature;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 服务端 -> 客户端：同步方块生物的模式ID
 */
public record BlockCreatureModeSyncPacket(int entityId, int modeId) implements CustomPacketPayload {
    /**
     * The id funnypotion:block_creature_mode_sync is what ModNetworkRegistry pairs with this codec
     * and BlockCreatureModeSyncHandler.
     */
    public static final Type<BlockCreatureModeSyncPacket> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "block_creature_mode_sync")
    );

    public static final StreamCodec<ByteBuf, BlockCreatureModeSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.entityId());
                // The write order must match the two readInt calls in the decoder, or the two ids
                // would come out swapped.
                buf.writeInt(pkt.modeId());
            },
            buf -> new BlockCreatureModeSyncPacket(buf.readInt(), buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
