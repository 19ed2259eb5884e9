/*
 * Keeps five emotion scores for each player, held between 0 and 100 by addEmotion, plus the game
 * tick of the last change. It saves them through ValueOutput and ValueInput and pushes the scores
 * to the owning client. addEmotion records the tick, clamps the new value and sends a sync packet
 * when it is given a server-side player. lastEventTick is saved but is not part of the sync
 * payload.
 */
package org.syviro.funnypotion.data.emotion;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.network.emotion.SyncEmotionDataPayload;

public class EmotionData implements ValueIOSerializable {

    // 五个情绪值（0-100）
    public int joy = 0;      // 喜
    public int sadness = 0;  // 悲
    public int anger = 0;    // 怒
    public int fear = 0;     // 惧
    public int disgust = 0;  // 厌

    // 最后事件时间
    public long lastEventTick = 0L;

    /**
     * 添加情绪值（自动限制在0-100范围内）并同步到客户端
     * @param type 情绪类型（"joy"/"sadness"/"anger"/"fear"/"disgust"）
     * @param amount 增加量（可为负数）
     * @param currentTick 当前游戏刻（用于更新lastEventTick）
     * @param player 玩家实体（用于网络同步，可为null跳过同步）
     */
    public void addEmotion(String type, int amount, long currentTick, Player player) {
        // The tick is updated before the type is matched, so a type string that matches no case
        // still refreshes it while changing no score.
        this.lastEventTick = currentTick;

        switch (type) {
            // Example: joy 95 + 10 gives min(100, 105) = 100, and joy 5 - 20 gives max(0, -15) =
            // 0. A sum beyond the int range overflows before the clamp is applied.
            case "joy" -> this.joy = Math.min(100, Math.max(0, this.joy + amount));
            case "sadness" -> this.sadness = Math.min(100, Math.max(0, this.sadness + amount));
            case "anger" -> this.anger = Math.min(100, Math.max(0, this.anger + amount));
            case "fear" -> this.fear = Math.min(100, Math.max(0, this.fear + amount));
            case "disgust" -> this.disgust = Math.min(100, Math.max(0, this.disgust + amount));
        }

        // 同步到客户端（服务端调用时自动发送）
        if (player instanceof ServerPlayer serverPlayer) {
            this.syncToClient(serverPlayer);
        }
    }

    /**
     * 同步情绪数据到客户端（服务端调用）
     */
    public void syncToClient(ServerPlayer serverPlayer) {
        // The five scores are passed in the payload constructor's order: joy, sadness, anger,
        // fear, disgust.
        PacketDistributor.sendToPlayer(
            serverPlayer,
            new SyncEmotionDataPayload(this.joy, this.sadness, this.anger, this.fear, this.disgust)
        );
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putInt("joy", this.joy);
        output.putInt("sadness", this.sadness);
        output.putInt("anger", this.anger);
        output.putInt("fear", this.fear);
        output.putInt("disgust", this.disgust);
        output.putLong("lastEventTick", this.lastEventTick);
    }

    @Override
    public void deserialize(ValueInput input) {
        // A missing key reads as 0. Loaded values are not clamped, so a stored value outside
        // 0..100 comes back as it was.
        this.joy = input.getInt("joy").isPresent() ? input.getInt("joy").get() : 0;
        this.sadness = input.getInt("sadness").isPresent() ? input.getInt("sadness").get() : 0;
        this.anger = input.getInt("anger").isPresent() ? input.getInt("anger").get() : 0;
        this.fear = input.getInt("fear").isPresent() ? input.getInt("fear").get() : 0;
        this.disgust = input.getInt("disgust").isPresent() ? input.getInt("disgust").get() : 0;
        this.lastEventTick = input.getLong("lastEventTick").isPresent() ? input.getLong("lastEventTick").get() : 0L;
    }
}
