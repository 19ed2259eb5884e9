/*
 * Runs the toilet emergency for each server player from NeoForge events, keeping all of its state
 * in the player's attached ToiletEmergencyData. Eating food fills a counting window, and either
 * the threshold or one of the listed bad foods calls triggerEmergency. triggerEmergency picks a
 * target through ToiletLocator, fills the data, hands over a map, spawns the first monsters and
 * shows a boss bar. While the emergency is active, each tick checks the deadline and then hands
 * off to ToiletUseLogic, and taking damage sets progress back. Death and reset clean up the
 * generated cores and clear the data, while logout and server stop only remove boss bars.
 */
package org.syviro.funnypotion.handler.toilet;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;
import org.syviro.funnypotion.theme.toilet.ToiletEmergencyBossBars;
import org.syviro.funnypotion.theme.toilet.ToiletEmergencyState;
import org.syviro.funnypotion.theme.toilet.ToiletLocator;
import org.syviro.funnypotion.theme.toilet.ToiletMessages;
import org.syviro.funnypotion.theme.toilet.ToiletMonsterSpawner;
import org.syviro.funnypotion.theme.toilet.ToiletRules;
import org.syviro.funnypotion.theme.toilet.ToiletUseLogic;

// 上厕所处理逻辑主监听器
public final class ToiletEmergencyHandler {
    private ToiletEmergencyHandler() {
    }

    /**
     * Fires when any item use finishes, so the food component check filters out potions, bows and
     * the like; counting only happens while no emergency is active.
     */
    @SubscribeEvent
    public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
        // 非服务端玩家或者模式未启动候不统计
        if (!(event.getEntity() instanceof ServerPlayer player) || !ToiletRules.isEnabled()) {
            return;
        }

        ItemStack stack = event.getItem();
        // 不是食物直接返回
        if (!stack.has(DataComponents.FOOD)) {
            return;
        }

        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        if (data.isActive()) {
            return;
        }

        long gameTime = player.level().getGameTime();
        // 计数窗口过期后清零
        if (gameTime > data.foodWindowExpireGameTime) {
            data.foodCount = 0;
            data.foodWindowExpireGameTime = gameTime + ToiletRules.getFoodWindowTicks();
        }

        data.foodCount++;
        // 检查是否是特殊坏食物
        if (stack.is(Items.ROTTEN_FLESH) || stack.is(Items.SPIDER_EYE) || stack.is(Items.POISONOUS_POTATO) || stack.is(Items.PUFFERFISH)) {
            // The window is cleared before the trigger and its result is ignored, so the count is
            // gone even when no target is found.
            data.resetFoodWindow();
            triggerEmergency(player, false);
            return;
        }
        // 普通食物达到triggeredfood上限,触发上厕所
        if (data.foodCount >= ToiletRules.getFoodThreshold()) {
            data.resetFoodWindow();
            triggerEmergency(player, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The tick event fires on both sides; the ServerPlayer check keeps this server-only.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        // 当前不是“上厕所激活中”就不处理生成怪等，直接回收对应的boss bar
        if (!data.isActive()) {
            ToiletEmergencyBossBars.remove(player);
            return;
        }

        long gameTime = player.level().getGameTime();
        // 超时逻辑处理
        if (data.deadlineGameTime > 0L && gameTime >= data.deadlineGameTime) {
            ToiletUseLogic.fail(player, data, "message.funnypotion.toilet.failed_timeout");
            return;
        }
        // 给玩家生成初始怪物（如果还没有生成的话）
        ToiletMonsterSpawner.maybeSpawnInitial(player, data);
        // 核心处理逻辑
        ToiletUseLogic.tick(player, data);
        // 顶部进度显示
        ToiletEmergencyBossBars.update(player, data);
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        // 不在处于任务或者等待玩家上厕所处
        if (!data.isActive()) {
            return;
        }
        // 进度退、受伤倍率处
        data.useProgressTicks = Math.max(0, data.useProgressTicks - ToiletRules.getProgressLossOnHitTicks());
        if (data.state == ToiletEmergencyState.USING_TOILET) {
            // This scales the original damage, so any new damage set earlier by other listeners is
            // replaced. For example, 4 damage times 1.5 gives 6.
            event.setNewDamage(event.getOriginalDamage() * ToiletRules.getDamageMultiplierWhileUsing());
        }

        ToiletMessages.action(player, "message.funnypotion.toilet.hurt");
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        // cleanupGeneratedCores gets the data, so it runs before resetEmergency clears it.
        if (data.isActive()) {
            ToiletMessages.fail(player, "message.funnypotion.toilet.failed_death");
            ToiletEmergencyBossBars.remove(player);
            ToiletLocator.cleanupGeneratedCores(player.level(), data);
            data.resetEmergency();
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the bar is dropped on logout, and the emergency data is left as it is.
        if (event.getEntity() instanceof ServerPlayer player) {
            ToiletEmergencyBossBars.remove(player);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // 要关闭的时候直接移除所有的boss bar
        ToiletEmergencyBossBars.removeAll();
    }
    // 触发紧急任务
    public static boolean triggerEmergency(ServerPlayer player, boolean forced) {
        // A null spec is passed straight to ToiletLocator.selectTarget.
        return triggerEmergency(player, forced, null);
    }
    // 触发紧急任务
    public static boolean triggerEmergency(ServerPlayer player, boolean forced, ToiletLocator.ToiletTaskSpec spec) {
        // Returns false when disabled and not forced, when already active, or when no target is
        // found. forced only skips the enabled check.
        if (!forced && !ToiletRules.isEnabled()) {
            return false;
        }

        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        if (data.isActive()) {
            ToiletMessages.chat(player, "message.funnypotion.toilet.already_active");
            return false;
        }
        // 选取目标及构建核心坐标
        Optional<ToiletLocator.TargetSelection> optionalSelection = ToiletLocator.selectTarget(player, spec);
        if (optionalSelection.isEmpty()) {
            // Automatic triggers fail silently, and only forced ones report generate_failed.
            if (forced) {
                ToiletMessages.chat(player, "message.funnypotion.toilet.generate_failed");
            }
            return false;
        }

        ToiletLocator.TargetSelection selection = optionalSelection.get();
        long gameTime = player.level().getGameTime();

        // All fields are written before the map, spawner and boss bar calls, so those see the new
        // emergency. The deadline is the current game time plus the time limit.
        data.state = ToiletEmergencyState.ACTIVE;
        data.taskType = selection.taskType();
        data.variantId = selection.variant().id();
        data.setTarget(selection.target());
        data.setStructureBounds(selection.structureBounds());
        data.deadlineGameTime = gameTime + ToiletRules.getTimeLimitTicks();
        data.useProgressTicks = 0;
        data.mapGiven = true;
        data.monstersSpawned = false;
        data.locationType = selection.locationType();
        data.totalCoreCount = selection.totalCoreCount();
        data.availableCoreCount = selection.availableCoreCount();
        data.cloggedCoreCount = selection.cloggedCoreCount();
        data.initialMonstersSpawned = false;
        // 这里就是创建并发放地图给玩家
        ToiletLocator.giveMapToPlayer(player, ToiletLocator.createToiletMap(player.level(), selection.target()));
        // 尝试生成初始怪物
        ToiletMonsterSpawner.maybeSpawnInitial(player, data);
        ToiletEmergencyBossBars.update(player, data);
        // 公布信息
        if (ToiletRules.shouldRevealEmergencyDetails()) {
            ToiletMessages.chat(player, Component.translatable(
                    "message.funnypotion.toilet.triggered",
                    Component.translatable(selection.variant().displayNameKey()),
                    Component.translatable(selection.taskType().translationKey())
            ));
        } else {
            ToiletMessages.chat(player, "message.funnypotion.toilet.triggered_hidden");
        }

        return true;
    }

    // 重置玩家的紧急任务状态
    public static void reset(ServerPlayer player) {
        ToiletEmergencyData data = player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        ToiletEmergencyBossBars.remove(player);
        ToiletLocator.cleanupGeneratedCores(player.level(), data);
        data.resetAll();
        ToiletMessages.chat(player, "message.funnypotion.toilet.reset");
    }
}
