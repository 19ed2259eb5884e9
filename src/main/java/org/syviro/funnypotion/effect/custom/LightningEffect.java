/*
 * Turns every hook of the environment interface it implements into one lightning strike through
 * summonLightningNoFire: arrow hits on blocks or entities, splash hits, and melee attacks. Its
 * tick method only defers to MobEffect. The helper spawns only in a server level, snaps the bolt
 * to the exact point, and credits it to the other party when that party is a server player.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class LightningEffect extends MobEffect implements EnvironmentInteractable {

    public LightningEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return super.applyEffectTick(level, entity, amplifier);
    }

    @Override
    public void onArrowHitBlock(Level level, BlockPos pos, @Nullable Entity shooter, int amplifier) {
        summonLightningNoFire(level, Vec3.atCenterOf(pos), shooter);
    }

    @Override
    public void onArrowHitEntity(Level level, Entity target, @Nullable Entity shooter, int amplifier) {
        summonLightningNoFire(level, target.position(), shooter);
    }

    @Override
    public void onSplashHitEntity(Level level, Entity target, @Nullable Entity thrower, int amplifier) {
        summonLightningNoFire(level, target.position(), thrower);
    }

    @Override
    public void onSplashAtBlock(Level level, BlockPos pos, int amplifier) {
        // A block splash has no thrower, so the bolt gets no cause.
        summonLightningNoFire(level, Vec3.atCenterOf(pos), null);
    }

    @Override
    public void onEntityAttack(Level level, LivingEntity attacker, Entity target, int amplifier) {
        if (!(target instanceof LivingEntity livingTarget)) {
            return;
        }

        // When the attacker's max health is strictly higher it is struck and the target credited;
        // on equal or lower max health the target is struck and the attacker credited.
        if (attacker.getMaxHealth() > livingTarget.getMaxHealth()) {
            summonLightningNoFire(level, attacker.position(), target);
        } else {
            summonLightningNoFire(level, target.position(), attacker);
        }
    }

    private void summonLightningNoFire(Level level, Vec3 pos, @Nullable Entity source) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // spawn places the bolt at the containing block; a null result means no bolt, so nothing
        // else happens.
        LightningBolt lightningBolt = EntityTypes.LIGHTNING_BOLT.spawn(serverLevel, BlockPos.containing(pos), EntitySpawnReason.TRIGGERED);
        if (lightningBolt == null) {
            return;
        }

        // Moves the bolt from the block position to the exact hit point.
        lightningBolt.teleportTo(pos.x, pos.y, pos.z);
        lightningBolt.setVisualOnly(false);
        // Non-player sources, including mobs, leave the bolt without a cause.
        if (source instanceof ServerPlayer player) {
            lightningBolt.setCause(player);
        }
    }

}
