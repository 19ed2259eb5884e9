/*
 * Server-side only: while the entity is in water and using an item that carries a kinetic-weapon
 * component, each effect tick picks a fish and pulls the entity toward it. Targets are remembered
 * per entity UUID in a static map shared by all instances. resolveTarget reuses a live remembered
 * fish, else the fish best lined up with the look direction, else the nearest visible fish.
 * faceTarget then turns the entity toward the fish's mid-height and applyChaseMotion blends in the
 * chase velocity. The map entry is cleared when harpoon mode ends, when a dead target is reached,
 * or in onMobRemoved.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class HarpoonEffect extends MobEffect implements EnvironmentInteractable {
    /**
     * Used both to inflate the entity query box and as the eye-to-eye distance cut-off in
     * findAimedFish.
     */
    private static final double SEARCH_RANGE = 24.0;
    /**
     * Minimum cosine between look direction and fish direction; 0.94 admits fish within about 20
     * degrees of the view line.
     */
    private static final double AIM_DOT_THRESHOLD = 0.94;
    /**
     * Chasing entity UUID to fish UUID; a plain static HashMap with no synchronization.
     */
    private static final Map<UUID, UUID> PLAYER_TARGETS = new HashMap<>();

    public HarpoonEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void onEffectTick(LivingEntity livingEntity, int amplifier) {
        // Velocity set here reaches clients through the hurtMarked flag in applyChaseMotion.
        if (!(livingEntity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Forgetting the target means the next use starts a fresh search.
        if (!canUseHarpoonMode(livingEntity)) {
            PLAYER_TARGETS.remove(livingEntity.getUUID());
            return;
        }

        AbstractFish target = resolveTarget(serverLevel, livingEntity);
        if (target == null) {
            return;
        }

        Vec3 from = livingEntity.position();
        // Aims at the vertical middle of the fish's bounding box rather than its feet.
        Vec3 to = target.position().add(0.0, target.getBbHeight() * 0.5, 0.0);
        Vec3 delta = to.subtract(from);
        double distance = delta.length();
        // A near-zero delta has no usable direction for faceTarget or normalize.
        if (distance < 0.0001) {
            return;
        }

        faceTarget(livingEntity, to, delta);
        // Amplifier 0 gives 0.55 blocks per tick; amplifier 2 gives 0.55 + 0.16 = 0.71.
        double speed = 0.55 + amplifier * 0.08;
        Vec3 desired = delta.normalize().scale(speed);
        applyChaseMotion(livingEntity, desired);

        // A dead target is forgotten once the entity is within 1.6 blocks.
        if (distance <= 1.6 && livingEntity.tickCount % 1 == 0) {
            if (!target.isAlive()) {
                PLAYER_TARGETS.remove(livingEntity.getUUID());
            }
        }
    }

    public void onMobRemoved(ServerLevel level, LivingEntity entity, int amplifier, Entity.RemovalReason reason) {
        PLAYER_TARGETS.remove(entity.getUUID());
    }

    /**
     * The component's contents are not inspected; only its presence on the item in use counts.
     */
    private static boolean canUseHarpoonMode(LivingEntity entity) {
        if (!entity.isUsingItem()) {
            return false;
        }
        ItemStack useItem = entity.getUseItem();
        if (useItem.isEmpty()) {
            return false;
        }
        KineticWeapon kineticWeapon = useItem.get(DataComponents.KINETIC_WEAPON);
        return kineticWeapon != null && entity.isInWater();
    }

    private static DamageSource createAttackDamageSource(ServerLevel level, LivingEntity attacker) {
        return attacker instanceof Player player
                ? level.damageSources().playerAttack(player)
                : level.damageSources().mobAttack(attacker);
    }

    /**
     * A remembered fish stays chosen while alive even if no longer aimed at or visible; lookup is
     * only in this level.
     */
    private static AbstractFish resolveTarget(ServerLevel level, LivingEntity owner) {
        UUID currentId = PLAYER_TARGETS.get(owner.getUUID());
        if (currentId != null) {
            Entity current = level.getEntity(currentId);
            if (current instanceof AbstractFish fish && fish.isAlive()) {
                return fish;
            }
        }

        AbstractFish next = findAimedFish(level, owner);
        if (next == null) {
            next = findNearestFish(level, owner);
        }

        // When nothing is found, an existing stale entry stays and is rechecked next tick.
        if (next != null) {
            PLAYER_TARGETS.put(owner.getUUID(), next.getUUID());
        }
        return next;
    }

    private static AbstractFish findAimedFish(ServerLevel level, LivingEntity owner) {
        Vec3 eye = owner.getEyePosition();
        Vec3 look = owner.getLookAngle().normalize();
        // The inflated box is a cube, so its corners can reach past SEARCH_RANGE; the distance
        // check below trims them.
        List<AbstractFish> fishes = level.getEntitiesOfClass(
                AbstractFish.class,
                owner.getBoundingBox().inflate(SEARCH_RANGE),
                fish -> fish.isAlive() && owner.hasLineOfSight(fish)
        );

        AbstractFish best = null;
        double bestScore = Double.MAX_VALUE;

        for (AbstractFish fish : fishes) {
            Vec3 toFish = fish.getEyePosition().subtract(eye);
            double distance = toFish.length();
            if (distance > SEARCH_RANGE || distance < 0.001) {
                continue;
            }

            Vec3 dir = toFish.normalize();
            double dot = look.dot(dir);
            if (dot < AIM_DOT_THRESHOLD) {
                continue;
            }

            // Each 0.001 of lost alignment costs as much as one block of distance: dot 0.99 at 10
            // blocks scores 20, dot 0.999 at 18 blocks scores 19 and wins.
            double score = (1.0 - dot) * 1000.0 + distance;
            if (score < bestScore) {
                bestScore = score;
                best = fish;
            }
        }

        return best;
    }

    private static AbstractFish findNearestFish(ServerLevel level, LivingEntity owner) {
        List<AbstractFish> fishes = level.getEntitiesOfClass(
                AbstractFish.class,
                owner.getBoundingBox().inflate(SEARCH_RANGE),
                fish -> fish.isAlive() && owner.hasLineOfSight(fish)
        );

        AbstractFish best = null;
        double bestDistanceSq = Double.MAX_VALUE;
        for (AbstractFish fish : fishes) {
            // Squared feet-to-feet distance avoids a square root; on ties the earlier fish in the
            // list is kept.
            double distanceSq = fish.distanceToSqr(owner);
            if (distanceSq < bestDistanceSq) {
                bestDistanceSq = distanceSq;
                best = fish;
            }
        }
        return best;
    }

    private static void applyChaseMotion(LivingEntity owner, Vec3 desiredVelocity) {
        // Keeps 20% of current velocity: current (0, -0.1, 0) with desired (0.55, 0, 0) gives
        // (0.44, -0.02, 0).
        Vec3 blended = owner.getDeltaMovement().scale(0.2).add(desiredVelocity.scale(0.8));
        owner.setDeltaMovement(blended);
        // Marks the velocity to be sent to the client, which is what actually moves a player.
        owner.hurtMarked = true;
        owner.needsSync = true;
    }

    private static void faceTarget(LivingEntity owner, Vec3 target, Vec3 delta) {
        owner.lookAt(EntityAnchorArgument.Anchor.EYES, target);
        // Players only get lookAt; other entities also have body, head and pitch rotations set
        // directly.
        if (owner instanceof Player) {
            return;
        }

        double dx = delta.x;
        double dy = delta.y;
        double dz = delta.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Subtracting 90 makes +Z give yaw 0 and +X give -90, since atan2(1, 0) is 90 and atan2(0,
        // 1) is 0.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // A target above gives negative pitch: dy equal to the horizontal distance gives -45.
        float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
        owner.setYRot(yaw);
        owner.setYHeadRot(yaw);
        owner.setYBodyRot(yaw);
        owner.setXRot(pitch);
    }
}
