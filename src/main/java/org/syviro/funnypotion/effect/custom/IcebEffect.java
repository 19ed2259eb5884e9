/*
 * Applies the ICEB effect to players through a global EntityTickEvent.Pre subscriber instead of
 * onEffectTick, which is left empty, so only players are affected. Each server tick it runs, in
 * order, a random ground slide, a random single-item drop from the main inventory, and an ejection
 * from bed. The three helpers share only the player's random source and depend on the effect being
 * present, not on its amplifier.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.syviro.funnypotion.effect.EnvironmentInteractable;
import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 冰滑 —— 持续期间有机率随机严重滑走、背包逐渐下落、睡眠提前醒来。
 */
@EventBusSubscriber(modid = "funnypotion")
public class IcebEffect extends MobEffect implements EnvironmentInteractable {

    /** 每刻触发随机滑行的概率（原始值，Pre 事件直接用） */
    private static final double SLIDE_CHANCE = 0.02;
    /** 每刻丢出背包内随机物品的概率 */
    private static final double ITEM_DROP_CHANCE = 0.50;
    /** 睡眠中滑走提前醒来的概率 */
    private static final double SLEEP_SLIDE_CHANCE = 1.0;

    public IcebEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** 每 Tick 都应用（需冰滑随机事件每刻检查） */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    // ===== 全局实体 Tick 钩子 =====

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        // Non-players are ignored here, and onEffectTick does nothing for them either.
        if (!(event.getEntity() instanceof Player player)) return;
        // Ensures the ServerLevel cast in applyRandomSlide holds.
        if (player.level().isClientSide()) return;

        // Only presence matters; the instance's amplifier and duration are not read.
        MobEffectInstance effect = player.getEffect(FunnyPotionEffects.ICEB);
        if (effect == null) return;

        // 严重随机滑行
        applyRandomSlide(player);
        // 随机背包丢弃
        applyItemDrop(player);
        // 睡眠中：滑走 → 被弹出床
        applySleepSlide(player);
    }

    // ===== 单实体 Tick（由 Pre 钩子统一处理）=====

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        // 所有行为均由上方的 Pre 钩子统一处理
    }

    // ===== 随机严重滑行 =====

    private static void applyRandomSlide(Player player) {
        // Grounded only; at 0.02 per tick a slide fires on average once per 50 grounded ticks.
        if (!player.onGround()) return;

        if (player.getRandom().nextDouble() < SLIDE_CHANCE) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2;
            // 速度范围 0.3~2.7，叠加到当前水平速度上
            double speed = 0.3 + player.getRandom().nextDouble() * 2.4;
            // Added to existing velocity: angle 0 with speed 1.5 pushes +1.5 on X while Y is
            // untouched.
            player.setDeltaMovement(
                    player.getDeltaMovement().x + Math.cos(angle) * speed,
                    player.getDeltaMovement().y,
                    player.getDeltaMovement().z + Math.sin(angle) * speed
            );
            // Without this the server-side velocity change is not sent to the player's client.
            player.hurtMarked = true;

            // 雪粒子反馈
            ServerLevel serverLevel = (ServerLevel) player.level();
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE,
                    player.getX(), player.getY() + 0.1, player.getZ(),
                    8, 0.4, 0.1, 0.4, 0.03);
        }
    }

    // ===== 随机背包丢弃 =====

    private static void applyItemDrop(Player player) {
        // At 0.5 per tick an item drops on average every other tick, about ten per second at 20
        // ticks per second.
        if (player.getRandom().nextDouble() >= ITEM_DROP_CHANCE) return;

        List<Integer> validSlots = new ArrayList<>();
        // 只考虑主背包（9~35），不动快捷栏
        for (int i = 9; i < 36; i++) {
            if (!player.getInventory().getItem(i).isEmpty()) {
                validSlots.add(i);
            }
        }
        // An empty main inventory drops nothing; hotbar and armor are never read.
        if (validSlots.isEmpty()) return;

        // Shuffling and taking the first element gives a uniform pick among the occupied slots.
        Collections.shuffle(validSlots);
        int slot = validSlots.get(0);
        ItemStack stack = player.getInventory().getItem(slot);
        // split(1) shrinks the stack in the slot itself; a one-item stack leaves the slot empty.
        ItemStack dropped = stack.split(1);

        spawnScatteredDrop(player, dropped);
    }

    private static void spawnScatteredDrop(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        ItemEntity drop = new ItemEntity(player.level(),
                player.getX(), player.getY() + 0.5, player.getZ(), stack);
        // Small Gaussian horizontal scatter around a fixed 0.2 upward kick.
        drop.setDeltaMovement(
                player.getRandom().nextGaussian() * 0.05,
                player.getRandom().nextGaussian() * 0.05 + 0.2,
                player.getRandom().nextGaussian() * 0.05
        );
        // 30 ticks before pickup keeps the player from collecting the item at once.
        drop.setPickUpDelay(30);
        player.level().addFreshEntity(drop);
    }

    // ===== 睡眠中突然滑走 =====

    private static void applySleepSlide(Player player) {
        if (!player.isSleeping()) return;

        // nextDouble() is below 1.0, so with SLEEP_SLIDE_CHANCE at 1.0 a sleeping player is
        // ejected on the first tick asleep.
        if (player.getRandom().nextDouble() < SLEEP_SLIDE_CHANCE) {
            // 先让玩家离开床，再滑走
            player.stopSleepInBed(true, true);
            double angle = player.getRandom().nextDouble() * Math.PI * 2;
            double speed = 0.4 + player.getRandom().nextDouble() * 0.2;
            // Horizontal speed falls in 0.4 to 0.6 in a random direction, with a fixed 0.2 upward.
            player.setDeltaMovement(Math.cos(angle) * speed, 0.2, Math.sin(angle) * speed);
            player.hurtMarked = true;
            // A null player means the sound also reaches this player, not only those nearby.
            player.level().playSound(null, player.blockPosition(),
                    net.minecraft.sounds.SoundEvents.GLASS_BREAK,
                    net.minecraft.sounds.SoundSource.PLAYERS, 0.5f, 1.2f);

            player.sendOverlayMessage(
                    net.minecraft.network.chat.Component.translatable("effect.funnypotion.iceb.sleep_slide")
            );
        }
    }

}
