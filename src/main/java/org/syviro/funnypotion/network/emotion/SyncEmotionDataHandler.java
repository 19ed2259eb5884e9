/*
 * Copies five emotion values from a received payload into the EmotionData attached to the
 * context's player, doing the write on the main thread through enqueueWork.
 */
package org.syviro.funnypotion.network.emotion;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.emotion.EmotionData;

public class SyncEmotionDataHandler {
    public static void handleData(final SyncEmotionDataPayload data, final IPayloadContext context) {
        // 在主线程处理
        context.enqueueWork(() -> {
            // 获取玩家实体
            Player player = context.player();
            // When the context has no player, the payload is dropped and nothing is written.
            if (player != null) {
                // 从玩家实体获取附加数据
                EmotionData emotionData = player.getData(FunnyPotionData.EMOTION_DATA);
                // 更新数据
                emotionData.joy = data.joy();
                // Values are stored exactly as received, with no range check, so any int the
                // sender wrote ends up on the data object.
                emotionData.sadness = data.sadness();
                emotionData.anger = data.anger();
                emotionData.fear = data.fear();
                emotionData.disgust = data.disgust();
            }
        });
    }
}
