/*
 * Server-to-client packet that names an entity, a remove flag and skin canvas data, encoded field
 * by field in declaration order.
 */
package org.syviro.funnypotion.network.bodypaint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;

/**
 * 玩家皮肤纹身同步包（服务端 -> 客户端）
 * <p>
 * 携带实体ID、是否移除纹身以及皮肤画布数据。
 */
public record BodyPaintPlayerSkinPayload(int entityId, boolean remove, SkinCanvasData skinData) implements CustomPacketPayload {

    public static final Type<BodyPaintPlayerSkinPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "body_paint_player_skin")
    );

    /**
     * composite writes entityId as a VarInt, then the flag as one byte, then SkinCanvasData's own
     * encoding. It decodes in the same order into the canonical constructor. A VarInt takes 1 byte
     * for ids 0 to 127 and 2 bytes for 300, so the id costs 1 to 5 bytes instead of a fixed 4. The
     * codec list must stay in component order.
     */
    public static final StreamCodec<ByteBuf, BodyPaintPlayerSkinPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            BodyPaintPlayerSkinPayload::entityId,
            ByteBufCodecs.BOOL,
            BodyPaintPlayerSkinPayload::remove,
            SkinCanvasData.STREAM_CODEC,
            BodyPaintPlayerSkinPayload::skinData,
            BodyPaintPlayerSkinPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
