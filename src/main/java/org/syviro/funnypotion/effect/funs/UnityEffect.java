/*
 * Makes entities under this effect side with players who also have it. When such a player hits a
 * victim, the victim goes onto a per-level list of recent targets, newest first. The list is
 * capped at 64 entries and pruned after 30 seconds or once the entity is gone. Every 5 ticks, at
 * times staggered by entity id, an affected mob whose own target is unusable takes the newest
 * recorded target within 64 blocks. Target changes that would point an affected entity at an
 * affected player are cancelled.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.WeakHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 同心效果
 * 拥有同心效果的实体不会将拥有同心效果的玩家设为目标
 * 拥有同心效果的生物会攻击拥有同心效果的玩家最近攻击过的目标
 */
public class UnityEffect extends MobEffect {
    /**
     * One deque per ServerLevel with the newest entry at the front; WeakHashMap lets an entry go
     * once nothing else holds the level.
     */
    private static final Map<ServerLevel, Deque<RecordedTarget>> RECENT_TARGETS = new WeakHashMap<>();
    private static final int MAX_RECENT_TARGETS = 64;
    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second, measured against the level's game
     * time.
     */
    private static final int TARGET_EXPIRE_TICKS = 20 * 30;
    private static final int UNITY_MOB_TARGET_INTERVAL_TICKS = 5;

    /**
     * Pairs a victim's UUID with the game time of its latest recorded hit, which the expiry check
     * reads.
     */
    private record RecordedTarget(UUID uuid, long gameTime) {
    }

    public UnityEffect(MobEffectCategory category, int color) {
        super(category, color);
        // Registers the damage and targeting handlers; without it the tick logic still runs, but
        // the list stays empty.
        NeoForge.EVENT_BUS.register(this);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The body runs every tick, and the 5-tick spacing per mob is done inside applyEffectTick.
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // 每 5 tick 重新索敌
        if (entity instanceof Mob mob && (mob.tickCount + mob.getId()) % UNITY_MOB_TARGET_INTERVAL_TICKS == 0) {
            LivingEntity current = mob.getTarget();
            // 当前目标无效，则重新索敌
            if (isValidCoopTarget(current)) {
                LivingEntity newTarget = fetchLatestValidTarget(level, mob);
                // The target changes only when a different entity is found, and a null result
                // leaves the current target in place.
                if (newTarget != null && newTarget != current) {
                    mob.setTarget(newTarget);
                }
            }
        }
        return true;
    }

    // 实体受到拥有同心效果的玩家攻击时，记录该实体为目标
    @SubscribeEvent
    public void onPlayerDamage(LivingDamageEvent.Pre event) {
        LivingEntity victim = event.getEntity();
        // Client-side events are ignored because the list is kept only per server level.
        if (!(victim.level() instanceof ServerLevel level)) return;
        // The check relies on the victim's stored last attacker, not on this event's damage
        // source.
        LivingEntity attacker = victim.getLastAttacker();
        if (!(attacker instanceof Player player)) return;
        if (!player.hasEffect(FunnyPotionEffects.UNITY)) return;
        // 不记录自伤
        if (victim == player) return;
        recordTarget(level, victim);
    }

    @SubscribeEvent
    public void onTargetSet(LivingChangeTargetEvent event) {
        LivingEntity entity = event.getEntity();
        LivingEntity target = event.getNewAboutToBeSetTarget();
        if (target instanceof Player player) {
            // Both the entity and the player must carry the effect, and cancelling leaves the
            // entity's target unchanged.
            if (player.hasEffect(FunnyPotionEffects.UNITY) && (entity.hasEffect(FunnyPotionEffects.UNITY))) {
                event.setCanceled(true);
            }
        }
    }

    private static void recordTarget(ServerLevel level, LivingEntity target) {
        // Unusable victims (null, dead or affected) are never recorded.
        if (isValidCoopTarget(target)) return;
        Deque<RecordedTarget> deque = RECENT_TARGETS.computeIfAbsent(level, l -> new ArrayDeque<>());
        UUID id = target.getUUID();
        // Any older entry for the same entity is removed, so each UUID appears only once and its
        // time is refreshed.
        deque.removeIf(rt -> rt.uuid().equals(id));
        deque.addFirst(new RecordedTarget(id, level.getGameTime()));
        // Trims from the tail, which holds the oldest entries, until at most 64 remain.
        while (deque.size() > MAX_RECENT_TARGETS) {
            deque.removeLast();
        }
        // Pruning here as well keeps the deque shrinking even if no mob ever asks for a target.
        cleanup(level, deque);
    }

    // 遍历该维度被记录的实体，返回最近记录的有效目标
    private static LivingEntity fetchLatestValidTarget(ServerLevel level, Mob requester) {
        Deque<RecordedTarget> deque = RECENT_TARGETS.get(level);
        if (deque == null || deque.isEmpty()) return null;
        // Pruning before the read means expired entries are never returned.
        cleanup(level, deque);
        for (RecordedTarget rt : deque) {
            LivingEntity le = (LivingEntity) level.getEntity(rt.uuid());
            if (le == null || isValidCoopTarget(le)) continue;
            if (le == requester) continue;
            // A squared distance of 4096 is 64 blocks, so a farther target is passed over in
            // favour of an older but closer one.
            if (requester.distanceToSqr(le) > 64 * 64) continue;
            return le;
        }
        return null;
    }

    private static void cleanup(ServerLevel level, Deque<RecordedTarget> deque) {
        long now = level.getGameTime();
        // An entry recorded at game time 1000 survives through 1600 and is removed from 1601 on,
        // and an entity no longer found in this level is removed whatever its age.
        deque.removeIf(rt -> now - rt.gameTime() > TARGET_EXPIRE_TICKS ||
            level.getEntity(rt.uuid()) == null);
    }

    // 是否为无效目标（为空、已死亡或拥有同心效果）
    private static boolean isValidCoopTarget(LivingEntity e) {
        // True marks a target to skip: null, dead, or carrying the effect itself.
        return e == null || !e.isAlive() || e.hasEffect(FunnyPotionEffects.UNITY);
    }
}
