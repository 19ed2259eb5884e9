/*
 * Handles a scroll apply on the server. It replaces the sending player's BODY_PAINT_SKIN
 * attachment with the canvas data decoded from the packet.
 */
package org.syviro.funnypotion.network.bodypaint;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;

/**
 * 纹身卷轴应用的包处理器（服务端）
 * <p>
 * 收到客户端发来的画布数据后，写入玩家的身体纹身附件。
 */
public class BodyPaintScrollApplyHandler {

    public static void handleData(BodyPaintScrollApplyPayload payload, IPayloadContext context) {
        // Deferred to the main game thread, because it writes player attachment data.
        context.enqueueWork(() -> {
            Player player = context.player();
            // setData replaces any canvas already attached rather than merging with it.
            if (player instanceof ServerPlayer serverPlayer) {
                // 写入附件
                serverPlayer.setData(BodyPaintAttachment.BODY_PAINT_SKIN, payload.skinData());
            }
        });
    }
}
