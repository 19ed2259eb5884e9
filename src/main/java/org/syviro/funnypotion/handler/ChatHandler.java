/*
 * Watches chat from players under the AFRAID_WATER effect. A message containing "water" (any
 * case), "ice", or the Chinese characters 水 or 冰 queues a repeating TickUtil task that deals 1
 * magic damage per run. The task key joins the player's UUID with "afraid_water", so the lock
 * belongs to that player alone. The task removes itself once the effect is gone.
 */
package org.syviro.funnypotion.handler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.utils.TickUtil;

public class ChatHandler {

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        String message = event.getRawText();
        Level level = player.level();

        // 只处理服务端事件
        if (level.isClientSide()) {
            return;
        }

        // 检查玩家是否拥有 AFRAID_WATER 效果
        if (player.hasEffect(FunnyPotionEffects.AFRAID_WATER)) {
            // 检查是否提到水（支持多语言关键词）
            if (message.toLowerCase().contains("water") ||
                    message.contains("水") ||
                    message.contains("冰") ||
                    message.contains("ice")) {

                TickUtil.addTask(new TickUtil.LockCountIntervalTask(20, 10, String.valueOf(player.getUUID())+"afraid_water") {
                    @Override
                    public void execute() {
                        // Checked on every run so the damage stops as soon as the effect wears off
                        // or is cleared; remove() ends the task before super.execute() is reached.
                        if(!player.hasEffect(FunnyPotionEffects.AFRAID_WATER)){
                            remove();
                            return;
                        }
                        // The ServerLevel cast depends on the client-side return at the top of the
                        // handler.
                        player.hurtServer((ServerLevel)level, player.damageSources().magic(), 1.0f);
                        super.execute(); // 必须调用父类的 execute 来检查执行次数
                    }
                });
            }
        }
    }
}
