/*
 * Server-to-client packet that pairs an entity id with a raw byte array of skin pixels.
 */
package org.syviro.funnypotion.network.bodypaint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 皮肤数据同步包（服务端 -> 客户端）
 * <p>
 * 将实体的皮肤像素数据发送给客户端。
 */
public record BodyPaintSkinSyncPayload(int entityId, byte[] skinPixels) implements CustomPacketPayload {

    public static final Type<BodyPaintSkinSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "body_paint_skin_sync")
    );

    /**
     * Encodes a VarInt entity id, then BYTE_ARRAY, which writes a VarInt length and then the
     * bytes. For id 5 and a 4096-byte array, that is 1 + 2 + 4096 = 4099 bytes. As a record
     * component, the array is compared by reference in equals and hashCode.
     */
    public static final StreamCodec<ByteBuf, BodyPaintSkinSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            BodyPaintSkinSyncPayload::entityId,
            ByteBufCodecs.BYTE_ARRAY,
            BodyPaintSkinSyncPayload::skinPixels,
            BodyPaintSkinSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
