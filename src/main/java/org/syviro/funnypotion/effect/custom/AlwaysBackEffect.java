/*
 * Every second tick, looks up to 32 blocks along the holder's gaze for the first living, pickable,
 * non-spectator entity. It turns that target to face directly away from the holder and gives it
 * Slowness. Players are turned with a teleport whose position and pitch are relative, so only
 * their yaw changes. Other mobs have their yaw, body and head rotation written directly, with
 * pitch set to 0. Slowness lasts 40 ticks plus 20 per amplifier level, at the same amplifier.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AlwaysBackEffect extends MobEffect {

    /**
     * Reach in blocks; its square, 1024, is also the maximum squared distance passed to the entity
     * hit search.
     */
    private static final double REACH_DISTANCE = 32.0D;

    public AlwaysBackEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        Vec3 eyePosition = entity.getEyePosition();
        Vec3 lookVector = entity.getLookAngle();
        Vec3 traceEnd = eyePosition.add(lookVector.scale(REACH_DISTANCE));
        // The holder's bounding box is swept along the look vector and grown by 1 block, so
        // entities near the ray are candidates.
        AABB searchBox = entity.getBoundingBox().expandTowards(lookVector.scale(REACH_DISTANCE)).inflate(1.0D);
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(entity, eyePosition, traceEnd, searchBox,
                (e) -> !e.isSpectator() && e.isPickable() && e instanceof LivingEntity,
                REACH_DISTANCE * REACH_DISTANCE);
        // getEntityHitResult gives null when no entity lies on the ray, so nothing happens on
        // those ticks.
        if (hitResult != null && hitResult.getType() == HitResult.Type.ENTITY) {
            Entity hitEntity = hitResult.getEntity();
            if (hitEntity instanceof LivingEntity target) {
                forceLookAwayAndSlow(entity, target, amplifier);
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs only when the remaining duration is even, so on every other tick.
        return duration % 2 == 0;
    }

    private void forceLookAwayAndSlow(LivingEntity source, LivingEntity target, int amplifier) {
        double dx = target.getX() - source.getX();
        double dz = target.getZ() - source.getZ();
        // The yaw is taken from the vector pointing from the holder to the target, so the target
        // faces away from the holder. Example: a target due +Z gives dx 0 and dz 1; atan2 gives
        // 90°, minus 90 is yaw 0, which faces +Z, away from the holder.
        float targetYaw = (float) (Mth.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;

        if (target instanceof ServerPlayer serverPlayer) {
            // Position and pitch are relative (unchanged); only the yaw is set absolutely
            serverPlayer.teleportTo(serverPlayer.level(),
                    0, 0, 0,
                    EnumSet.of(Relative.X, Relative.Y, Relative.Z, Relative.X_ROT),
                    targetYaw, 0.0f, true);
        } else {
            target.setYRot(targetYaw);
            target.setYBodyRot(targetYaw);
            target.setYHeadRot(targetYaw);
            target.setXRot(0.0f);
        }
        // Amplifier 0 gives 40 ticks and amplifier 2 gives 80. Because this runs every second tick
        // while the target stays in view, the Slowness keeps being renewed.
        int durationTicks = 40 + (amplifier * 20);
        MobEffectInstance slowness = new MobEffectInstance(MobEffects.SLOWNESS, durationTicks, amplifier, false, true, true);
        target.addEffect(slowness);
    }
}
