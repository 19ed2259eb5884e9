/*
 * Tracks shots fired by entities that have this effect. When a projectile they own first joins the
 * level, it finds the living entity best lined up with the shooter's aim. If that entity faces
 * away from the shooter, the projectile is tagged with its UUID. On impact, a hit on that entity
 * resets the shooter's miss counter, and misses against the same live target are counted in the
 * shooter's persistent data. The third miss turns the target toward the shooter and deals
 * Float.MAX_VALUE magic damage to the shooter. The effect never ticks; both static event handlers
 * do all the work.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

@EventBusSubscriber(modid = "funnypotion")
public class ShootBackThreeEffect extends MobEffect {

    public ShootBackThreeEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Never ticks; the effect matters only through the presence check in onProjectileFired.
        return false;
    }

    @SubscribeEvent
    public static void onProjectileFired(EntityJoinLevelEvent event) {
        // Projectiles reloaded from saved chunks are ignored, so only newly spawned ones are
        // tagged.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;

        if (!(event.getEntity() instanceof Projectile projectile)) return;
        if (!(projectile.getOwner() instanceof LivingEntity shooter)) return;

        // Matches by class, so any instance of this effect class on the shooter counts.
        boolean hasEffect = shooter.getActiveEffects().stream()
                .anyMatch(inst -> inst.getEffect().value() instanceof ShootBackThreeEffect);

        if (!hasEffect) return;

        double reach = 64.0;
        Vec3 eyePos = shooter.getEyePosition();
        Vec3 look = shooter.getLookAngle();

        // Box stretched 64 blocks along the look direction, then grown by 5 on every side to catch
        // entities near the line.
        AABB searchBox = shooter.getBoundingBox()
                .expandTowards(look.scale(reach))
                .inflate(5.0);

        List<LivingEntity> potentialTargets = shooter.level().getEntitiesOfClass(LivingEntity.class, searchBox, e ->
                e != shooter && e.isAlive() && e.isPickable()
        );

        LivingEntity intendedTarget = null;
        // Starting at 0.96 means only candidates within about 16 degrees of the aim qualify, and
        // the best-aligned one wins.
        double bestAlignment = 0.96;

        for (LivingEntity candidate : potentialTargets) {
            Vec3 toCandidate = candidate.getBoundingBox().getCenter().subtract(eyePos).normalize();
            double dotProduct = look.dot(toCandidate);

            if (dotProduct > bestAlignment) {
                bestAlignment = dotProduct;
                intendedTarget = candidate;
            }
        }

        if (intendedTarget != null) {
            Vec3 targetLook = intendedTarget.getLookAngle();
            // Uses feet positions, unlike the eye-based aim test. A dot above 0.5 means the target
            // looks within 60 degrees of straight away.
            Vec3 toTarget = intendedTarget.position().subtract(shooter.position()).normalize();

            // Only mark shots at targets whose back faces the shooter
            if (targetLook.dot(toTarget) > 0.5) {
                projectile.getPersistentData().putString("ShootBackTarget", intendedTarget.getUUID().toString());
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (projectile.level().isClientSide()) return;

        if (!projectile.getPersistentData().contains("ShootBackTarget")) return;

        if (!(projectile.getOwner() instanceof LivingEntity shooter)) return;

        String targetUuidStr = projectile.getPersistentData().getString("ShootBackTarget").orElseThrow();
        // The tag is removed before any outcome, so later impact events for the same projectile
        // are ignored.
        projectile.getPersistentData().remove("ShootBackTarget");
        UUID targetId = UUID.fromString(targetUuidStr);

        HitResult hit = event.getRayTraceResult();
        // Only a hit on the tagged entity resets the counter; hitting a block or any other entity
        // counts as a miss.
        if (hit.getType() == HitResult.Type.ENTITY && ((EntityHitResult) hit).getEntity().getUUID().equals(targetId)) {
            shooter.getPersistentData().putInt("ShootBackMisses", 0);
            return;
        }

        ServerLevel level = (ServerLevel) projectile.level();
        Entity targetEntity = level.getEntity(targetId);

        // If the target is no longer found or is dead, the counter is reset and nothing else
        // happens.
        if (targetEntity instanceof LivingEntity livingTarget && targetEntity.isAlive()) {

            String previousTargetStr = shooter.getPersistentData().getString("ShootBackCurrentTarget").orElse("");
            int misses = 1;

            // A new target restarts the count at 1 and is remembered. Misses on A, A, B give 1, 2,
            // 1, while A, A, A gives 1, 2, 3 and triggers the judgement.
            if (!previousTargetStr.equals(targetUuidStr)) {
                shooter.getPersistentData().putString("ShootBackCurrentTarget", targetUuidStr);
            } else {
                misses = shooter.getPersistentData().getInt("ShootBackMisses").orElseThrow() + 1;
            }

            if (misses >= 3) {
                executeJudgement(level, shooter, livingTarget);

                shooter.getPersistentData().putInt("ShootBackMisses", 0);
                shooter.getPersistentData().remove("ShootBackCurrentTarget");

                // An empty overlay message clears the earlier "Miss * n" text.
                if (shooter instanceof ServerPlayer player) player.sendOverlayMessage(Component.empty());

            } else {
                shooter.getPersistentData().putInt("ShootBackMisses", misses);

                // Pitch rises with each miss: 1.5 after the first, 2.0 after the second.
                level.playSound(null, shooter.blockPosition(), SoundEvents.WARDEN_HEARTBEAT, SoundSource.PLAYERS, 1.0f, 1.0f + (misses * 0.5f));

                if (shooter instanceof ServerPlayer player) {
                    Component missMessage = Component.literal("Miss * " + misses).withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
                    player.sendOverlayMessage(missMessage);
                }
            }
        } else shooter.getPersistentData().putInt("ShootBackMisses", 0);
    }

    private static void executeJudgement(ServerLevel level, LivingEntity shooter, LivingEntity target) {
        double dx = shooter.getX() - target.getX();
        double dz = shooter.getZ() - target.getZ();
        // Yaw that faces from the target toward the shooter. atan2 measures from +X, and
        // subtracting 90 converts to yaw, where 0 faces +Z. A shooter due east gives -90, which
        // faces east.
        float faceYaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;

        // Turn the target towards the shooter; position and pitch stay relative
        if (target instanceof ServerPlayer targetPlayer)
            targetPlayer.teleportTo(targetPlayer.level(), 0, 0, 0, EnumSet.of(Relative.X, Relative.Y, Relative.Z, Relative.X_ROT), faceYaw, 0, true);
        else {
            // Non-players have their yaw, body and head rotation set directly.
            target.setYRot(faceYaw);
            target.setYBodyRot(faceYaw);
            target.setYHeadRot(faceYaw);
        }

        level.playSound(null, target.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 1.0f, 1.0f);

        ServerLevel shooterLevel = (ServerLevel) shooter.level();
        shooterLevel.sendParticles(ParticleTypes.SOUL, shooter.getX(), shooter.getY() + 1, shooter.getZ(), 30, 0.5, 0.5, 0.5, 0.1);

        // The damage goes to the shooter, not the target.
        shooter.hurt(level.damageSources().magic(), Float.MAX_VALUE);
    }
}
