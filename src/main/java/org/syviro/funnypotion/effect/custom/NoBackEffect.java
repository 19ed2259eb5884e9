/*
 * Each time the effect ticks, it checks whether some living entity within 32 blocks aims almost
 * straight at the bearer while the bearer faces away from it. That entity must also count as a
 * ranged shooter and have line of sight to the bearer. If so, the bearer is teleported to a free
 * spot behind that shooter and turned to face it. applyEffectTick finds the shooter,
 * executeAssassinationTeleport does the move with particles and sounds, and getSafeTeleportPos
 * picks the landing spot.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NoBackEffect extends MobEffect {
    /**
     * Used with inflate, so the scanned region is the bearer's bounding box grown by 32 blocks on
     * every side: a box, not a sphere.
     */
    private static final double SCAN_RADIUS = 32.0;

    public NoBackEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity target, int amplifier) {
        Vec3 targetEyePos = target.getEyePosition();
        Vec3 targetLook = target.getLookAngle();

        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(SCAN_RADIUS));

        for (LivingEntity actor : nearbyEntities) {
            if (actor == target) continue;
            if (!isHoldingRangedWeapon(actor)) continue;

            Vec3 actorEyePos = actor.getEyePosition();
            // Unit vector from the actor's eyes to the target's eyes, so dot products with the
            // unit look vectors below give the cosine of the angle between them.
            Vec3 actorToTarget = targetEyePos.subtract(actorEyePos).normalize();
            Vec3 actorLook = actor.getLookAngle();

            // A cosine above 0.98 means the actor's aim is within about 11.5 degrees of the line
            // to the target.
            double lookDot = actorLook.dot(actorToTarget);

            // Actor aims almost directly at the target
            if (lookDot > 0.98) {
                // Target is facing away from the actor
                double backDot = targetLook.dot(actorToTarget);

                // Above 0.5 means the target looks within 60 degrees of straight away from the
                // actor.
                if (backDot > 0.5) {
                    if (actor.hasLineOfSight(target)) {
                        executeAssassinationTeleport(level, target, actor);
                        // Returns on the first matching actor, so at most one teleport happens per
                        // tick and later actors in the list are not checked.
                        return true;
                    }
                }
            }
        }

        return super.applyEffectTick(level, target, amplifier);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs only when the remaining duration is even: with durations 100, 99, 98 the check
        // happens at 100 and 98.
        return duration % 2 == 0;
    }

    private boolean isHoldingRangedWeapon(LivingEntity entity) {
        // Any entity implementing Enemy counts whatever it holds. Other entities need a
        // ProjectileWeaponItem such as a bow or crossbow in either hand.
        if (entity instanceof Enemy) {
            return true;
        }
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();

        return mainHand.getItem() instanceof ProjectileWeaponItem ||
               offHand.getItem() instanceof ProjectileWeaponItem;
    }

    private void executeAssassinationTeleport(ServerLevel level, LivingEntity target, LivingEntity actor) {
        spawnEndermanParticles(level, target.position());

        // The landing spot is chosen while the bearer is still at its old position, and the
        // departure sound below also plays there.
        Vec3 safePos = getSafeTeleportPos(level, target, actor);

        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);

        target.teleportTo(safePos.x, safePos.y, safePos.z);

        // Done after the teleport so the bearer ends up facing the shooter's eyes from its new
        // spot.
        target.lookAt(EntityAnchorArgument.Anchor.EYES, actor.getEyePosition());

        spawnEndermanParticles(level, safePos);

        level.playSound(null, safePos.x, safePos.y, safePos.z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Tries offsets of 2.0, 1.5, 1.0, 0.5 and 0.0 along the opposite of the actor's horizontal
     * look, at the actor's feet height. The horizontal part of the look vector is not normalized,
     * so a steep up or down look shrinks every offset toward the actor's own position.
     */
    private Vec3 getSafeTeleportPos(ServerLevel level, LivingEntity target, LivingEntity actor) {
        Vec3 actorLook = actor.getLookAngle();
        Vec3 actorPos = actor.position();

        // Try positions behind the actor, moving closer until one is free
        for (double dist = 2.0; dist >= 0; dist -= 0.5) {
            double tx = actorPos.x - (actorLook.x * dist);
            double tz = actorPos.z - (actorLook.z * dist);
            double ty = actor.getY();

            Vec3 testPos = new Vec3(tx, ty, tz);

            // Shifts the bearer's current box by the offset from its position to the candidate, so
            // the collision test uses the bearer's own size.
            AABB testAABB = target.getBoundingBox().move(testPos.subtract(target.position()));

            if (level.noCollision(target, testAABB)) {
                return testPos;
            }
        }

        // When all five candidates collide, the bearer lands on the actor's own position.
        return actorPos;
    }

    private void spawnEndermanParticles(ServerLevel level, Vec3 pos) {
        // 32 portal particles at random points in a box 1.5 wide and 2 high above pos, each with a
        // random sideways and downward velocity.
        for (int i = 0; i < 32; ++i) {
            double d0 = pos.x + (level.getRandom().nextDouble() - 0.5D) * 1.5D;
            double d1 = pos.y + level.getRandom().nextDouble() * 2.0D;
            double d2 = pos.z + (level.getRandom().nextDouble() - 0.5D) * 1.5D;
            level.sendParticles(ParticleTypes.PORTAL, d0, d1, d2, 1, (level.getRandom().nextDouble() - 0.5D) * 2.0D, -level.getRandom().nextDouble(), (level.getRandom().nextDouble() - 0.5D) * 2.0D, 0.1D);
        }
    }
}
