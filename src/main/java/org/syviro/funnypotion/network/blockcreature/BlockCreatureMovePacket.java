/*
 * Sends a move request from client to server as a 4-byte entity id plus one direction byte, 5
 * bytes per packet. getDirection turns the byte back into a world Direction.
 */
package org.syviro.funnypotion.network.blockcreature;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.Direction;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 客户端 -> 服务端：请求控制方块生物向指定方向移动，方向统一为绝对世界方向
 */
public record BlockCreatureMovePacket(int entityId, byte direction3d) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BlockCreatureMovePacket> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "block_creature_move")
    );

    public static final StreamCodec<ByteBuf, BlockCreatureMovePacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.entityId());
                // writeByte keeps the low 8 bits, so the byte component survives the trip
                // unchanged.
                buf.writeByte(pkt.direction3d());
            },
            buf -> new BlockCreatureMovePacket(buf.readInt(), buf.readByte())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * 将字节转换为绝对世界方向
     */
    public Direction getDirection() {
        // This table is the packet's own encoding and does not follow Direction's ordinal order: 0
        // is NORTH here, while ordinal 0 is DOWN. A sender must encode with this mapping, for
        // example UP as 4.
        return switch (direction3d) {
            case 0 -> Direction.NORTH;
            case 1 -> Direction.SOUTH;
            case 2 -> Direction.EAST;
            case 3 -> Direction.WEST;
            case 4 -> Direction.UP;
            case 5 -> Direction.DOWN;
            // Any other value, such as -1 or 6, falls back to NORTH instead of failing.
            default -> Direction.NORTH;
        };
    }
}
