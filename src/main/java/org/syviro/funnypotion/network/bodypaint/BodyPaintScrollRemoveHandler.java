/*
 * Handles a scroll remove on the server by removing the sending player's BODY_PAINT_SKIN
 * attachment on the main thread. The payload is empty, so the sender is the only input.
 */
package org.syviro.funnypotion.network.bodypaint;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;

/**
 * 纹身卷轴移除的包处理器（服务端）
 * <p>
 * 收到移除请求后，清除玩家的身体纹身附件。
 */
public class BodyPaintScrollRemoveHandler {

    public static void handleData(BodyPaintScrollRemovePayload payload, IPayloadContext context) {
        // Deferred to the main game thread, where the player's attachment data is changed.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // 清除附件
                serverPlayer.removeData(BodyPaintAttachment.BODY_PAINT_SKIN);
            }
        });
    }
}
