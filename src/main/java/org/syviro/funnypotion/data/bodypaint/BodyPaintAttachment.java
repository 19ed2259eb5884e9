/*
 * Registers the body-paint canvas attachment, whose value is a SkinCanvasData saved through the
 * record's codec nested under a "data" key.
 */
package org.syviro.funnypotion.data.bodypaint;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;

import org.syviro.funnypotion.FunnyPotion;

/**
 * 玩家身体画布 Attachment。
 * 使用 AttachmentType.builder 自定义序列化，完全绕过 ValueIOSerializable。
 */
public class BodyPaintAttachment {

    /**
     * Wraps the record codec as a single map field named "data", the form the attachment builder's
     * serialize step accepts.
     */
    private static final MapCodec<SkinCanvasData> SKIN_MAP_CODEC = SkinCanvasData.CODEC.fieldOf("data");

    public static final Supplier<AttachmentType<SkinCanvasData>> BODY_PAINT_SKIN =
            FunnyPotion.ATTACHMENT_TYPES.register(
                    "body_paint_skin",
                    () -> AttachmentType.<SkinCanvasData>builder(() -> null)
                            .serialize(SKIN_MAP_CODEC)
                            .build()
            );
}
