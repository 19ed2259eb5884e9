/*
 * Lets an entity under this effect hit back harder at whoever last hurt it. When damage lands on
 * an entity with the effect, the UUID of the living entity that dealt it is stored under the
 * victim's UUID with a 200-tick countdown. Each server tick counts every entry down and drops it
 * once it has run out. While an entry is live, damage its owner deals to that exact target is
 * doubled, and a player holding an entry sees angry-villager particles on the target every few
 * effect ticks. The map is static, so every instance and every level share it.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

public class RevengeEffect extends MobEffect {
    /**
     * Keyed by the victim's UUID, so a new hit on the victim replaces the old entry and only the
     * most recent attacker is remembered.
     */
    private static final Map<UUID, RevengeTarget> revengeTargets = new HashMap<>();
    /**
     * Countdown in server ticks, reduced by one on each ServerTickEvent.Post, which is about 10
     * seconds at the usual 20 ticks per second.
     */
    private static final int REVENGE_DURATION = 200;

    public RevengeEffect(MobEffectCategory category, int color) {
        super(category, color);
        // Subscribes the three @SubscribeEvent handlers below; without it nothing is ever
        // recorded, doubled or counted down.
        NeoForge.EVENT_BUS.register(this);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            RevengeTarget targetInfo = revengeTargets.get(player.getUUID());
            // level.getEntity finds the target only while it is loaded in this same level, so a
            // target elsewhere gets no particles even though its entry remains.
            if (targetInfo != null && level.getEntity(targetInfo.targetUUID) instanceof LivingEntity target) {
                spawnTargetParticles(level, target);
            }
        }
        // Returning true keeps the effect active.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // The tick body runs only when the count passed in is a multiple of 5, e.g. at 0, 5 and
        // 10, rather than on every tick.
        return tickCount % 5 == 0;
    }

    @SubscribeEvent
    public void onPlayerAttack(LivingDamageEvent.Pre event) {
        Entity source = event.getSource().getEntity();
        // Any living attacker carrying the effect qualifies, not only players, and damage with no
        // entity source is ignored.
        if (source instanceof LivingEntity le) {
            LivingEntity target = event.getEntity();
            if (!le.hasEffect(FunnyPotionEffects.REVENGE))
                return;
            if (!revengeTargets.containsKey(source.getUUID()))
                return;
            RevengeTarget revengeTarget = revengeTargets.get(source.getUUID());
            if (!revengeTarget.targetUUID.equals(target.getUUID()))
                return;
            // isValid is true once the countdown has run out, so an expired entry still waiting
            // for the tick sweep gives no bonus.
            if (revengeTarget.isValid())
                return;
            // An original amount of 6 becomes 12.
            event.setNewDamage(event.getOriginalDamage() * 2);
        }
    }

    // 受到攻击
    @SubscribeEvent
    public void onPlayerDamaged(LivingDamageEvent.Post event) {
        // Runs once the damage has been dealt, and here the victim, not the attacker, must carry
        // the effect.
        Entity source = event.getSource().getEntity();
        if (source instanceof LivingEntity le) {
            LivingEntity target = event.getEntity();
            if (!target.hasEffect(FunnyPotionEffects.REVENGE))
                return;
            // Every hit restarts the window at the full 200 ticks, even when the attacker is the
            // same as before.
            RevengeTarget revengeTarget = new RevengeTarget(source.getUUID(), REVENGE_DURATION);
            revengeTargets.put(target.getUUID(), revengeTarget);
        }
    }

    @SubscribeEvent
    public void revengeTick(ServerTickEvent.Post event) {
        // An entry is removed on the tick after its countdown reaches 0, so a fresh entry of 200
        // is decremented on 200 ticks and removed on the 201st; removeIf on the entry set edits
        // the map in place.
        revengeTargets.entrySet().removeIf(entry -> {
            RevengeTarget target = entry.getValue();
            if (target.isValid()) {
                return true;
            } else {
                target.tick();
                return false;
            }
        });
    }

    private void spawnTargetParticles(ServerLevel level, LivingEntity target) {
        for (int i = 0; i < 4; i++) {
            // The offsets spread across the target's hitbox, up to half its width to either side
            // horizontally and from its feet to its top vertically.
            double dx = (level.getRandom().nextDouble() - 0.5) * target.getBbWidth();
            double dy = level.getRandom().nextDouble() * target.getBbHeight();
            double dz = (level.getRandom().nextDouble() - 0.5) * target.getBbWidth();
            // A count of 0 sends one particle with the motion (0, 0.02, 0) times the speed 1.
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                target.getX() + dx, target.getY() + dy, target.getZ() + dz,
                0, 0, 0.02, 0, 1.0);
        }
    }

    /**
     * Mutable countdown paired with the UUID of the entity to take revenge on.
     */
    private static class RevengeTarget {
        UUID targetUUID;
        int remainTick;

        public RevengeTarget(UUID targetUUID, int remainTick) {
            this.targetUUID = targetUUID;
            this.remainTick = remainTick;
        }

        /**
         * True once remainTick is zero or below, meaning the entry has expired; both the damage
         * handler and the tick sweep read it that way.
         */
        public boolean isValid() {
            return remainTick <= 0;
        }

        public void tick() {
            remainTick--;
        }
    }
}
