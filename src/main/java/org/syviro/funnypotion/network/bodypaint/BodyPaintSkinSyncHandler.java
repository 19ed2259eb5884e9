/*
 * On the client's main thread, finds the mannequin by entity id and stores the received pixels on
 * it. The same pixels then refresh its client-side texture. A missing entity, or one of another
 * type, is skipped.
 */
package org.syviro.funnypotion.network.bodypaint;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.entity.custom.BodyPaintMannequinClientEntity;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;

/**
 * 皮肤数据同步的包处理器（客户端）
 * <p>
 * 写入假人的皮肤像素，并刷新它已注册的动态纹理。
 */
public class BodyPaintSkinSyncHandler {

    public static void handleData(BodyPaintSkinSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player != null && player.level().getEntity(payload.entityId()) instanceof BodyPaintMannequinEntity mannequin) {
                mannequin.setSkinPixels(payload.skinPixels());
                BodyPaintMannequinClientEntity.updateDynamicTexture(mannequin, payload.skinPixels());
            }
        });
    }
}
