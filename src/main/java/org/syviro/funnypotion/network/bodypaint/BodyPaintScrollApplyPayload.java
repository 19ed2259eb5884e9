/*
 * Client-to-server packet that wraps a single SkinCanvasData for the scroll apply path.
 */
package org.syviro.funnypotion.network.bodypaint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;

/**
 * 纹身卷轴应用的包（客户端 -> 服务端）
 * <p>
 * 客户端通过此包将画布数据发送给服务端，
 * 服务端将其写入玩家的身体纹身附件。
 */
public record BodyPaintScrollApplyPayload(SkinCanvasData skinData) implements CustomPacketPayload {

    public static final Type<BodyPaintScrollApplyPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("funnypotion", "body_paint_scroll_apply")
    );

    /**
     * map reuses SkinCanvasData's codec. On decode it wraps the canvas in a new payload, and on
     * encode it takes skinData back out, so the payload adds no bytes of its own.
     */
    public static final StreamCodec<ByteBuf, BodyPaintScrollApplyPayload> STREAM_CODEC = SkinCanvasData.STREAM_CODEC.map(
            BodyPaintScrollApplyPayload::new,
            BodyPaintScrollApplyPayload::skinData
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
