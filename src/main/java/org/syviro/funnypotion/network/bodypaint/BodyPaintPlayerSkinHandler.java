/*
 * Applies a player's body-paint skin on the client. Queued work looks up the entity by id in the
 * local player's level. Depending on the payload's remove flag, it then removes that entity's
 * body-paint attachment or replaces it with the payload's skin data.
 */
package org.syviro.funnypotion.network.bodypaint;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;

/**
 * 玩家皮肤纹身同步的包处理器（客户端）
 * <p>
 * 在本地世界中找到该玩家，写入或移除其身体纹身附件；渲染时由附件重建纹理。
 */
public class BodyPaintPlayerSkinHandler {

    public static void handleData(BodyPaintPlayerSkinPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity entity = player == null ? null : player.level().getEntity(payload.entityId());
            // With no local player, or an entity this client hasn't loaded, the update is dropped
            // with no change.
            if (entity == null) {
                return;
            }
            if (payload.remove()) {
                entity.removeData(BodyPaintAttachment.BODY_PAINT_SKIN);
            } else {
                entity.setData(BodyPaintAttachment.BODY_PAINT_SKIN, payload.skinData());
            }
        });
    }
}
