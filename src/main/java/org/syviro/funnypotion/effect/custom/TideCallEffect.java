/*
 * Pulls fish out of water toward a player who is under this effect and is using an item that has a
 * kinetic-weapon component. On each server tick, onEffectTick checks that item, then a per-player
 * cast gate kept in a static map keyed by UUID, then a 32-block look ray that must end in water.
 * On a hit, each living fish in a box around that block gets its own TickUtil task, which steers
 * it along a parabolic arc to a point just in front of the player's eyes. Gravity is switched off
 * on the fish while its task runs and switched back on when the task is removed.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;
import org.syviro.funnypotion.utils.TickUtil;

public class TideCallEffect extends MobEffect implements EnvironmentInteractable {
    private static final double MAX_RAY_DISTANCE = 32.0;
    private static final double BASE_RADIUS = 6.0;
    private static final double BASE_HEIGHT = 5.0;
    private static final double BASE_PULL_SPEED = 0.9;
    /**
     * The gap from the last cast must reach this many ticks, so a value of 1 allows one cast per
     * player per game tick.
     */
    private static final int CAST_COOLDOWN_TICKS = 1;
    private static final int BASE_FLIGHT_TICKS = 12;
    /**
     * Holds the game tick of each player's last successful cast. An entry is dropped as soon as
     * that player stops meeting the item check.
     */
    private static final Map<UUID, Long> LAST_CAST_TICK = new HashMap<>();

    public TideCallEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        if (!(entity.level() instanceof ServerLevel level) || !(entity instanceof Player player)) {
            return;
        }
        if (!canUseTideCallMode(player)) {
            // Clearing the entry here keeps the map from holding players who are no longer
            // casting.
            LAST_CAST_TICK.remove(player.getUUID());
            return;
        }
        if (isOnCooldown(level, player)) {
            return;
        }

        //射线检测
        Vec3 eye = player.getEyePosition();
        // Normalising makes the scaled vector exactly MAX_RAY_DISTANCE long, whatever the look
        // vector's original length.
        Vec3 look = player.getLookAngle().normalize();
        Vec3 rayEnd = eye.add(look.scale(MAX_RAY_DISTANCE));
        BlockHitResult waterHit = findWaterHit(player, eye, rayEnd);
        if (waterHit == null) {
            return;
        }

        //检测到水方块
        markCast(level, player);
        BlockPos centerPos = waterHit.getBlockPos();
        pullFishInRegion(level, centerPos, player, amplifier);
        spawnWaterPulse(level, waterHit.getLocation());
    }

    private static boolean canUseTideCallMode(Player player) {
        if (!player.isUsingItem()) {
            return false;
        }
        ItemStack useItem = player.getUseItem();
        if (useItem.isEmpty()) {
            return false;
        }
        KineticWeapon kineticWeapon = useItem.get(DataComponents.KINETIC_WEAPON);
        return kineticWeapon != null;
    }

    private static boolean isOnCooldown(ServerLevel level, Player player) {
        long now = level.getGameTime();
        // For a player with no entry, the default of Long.MIN_VALUE / 2 gives a very large
        // positive gap that cannot overflow, so the check reports no cooldown.
        long last = LAST_CAST_TICK.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2);
        return now - last < CAST_COOLDOWN_TICKS;
    }

    private static void markCast(ServerLevel level, Player player) {
        LAST_CAST_TICK.put(player.getUUID(), level.getGameTime());
    }

    private static BlockHitResult findWaterHit(Player player, Vec3 rayStart, Vec3 rayEnd) {
        // With Fluid.ANY the ray stops at fluid surfaces as well as block outlines. A hit whose
        // block position holds water, whether a water block or a waterlogged one, then passes the
        // tag check.
        BlockHitResult blockHit = player.level().clip(new ClipContext(rayStart, rayEnd, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
        if (blockHit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        if (!player.level().getFluidState(blockHit.getBlockPos()).is(FluidTags.WATER)) {
            return null;
        }
        return blockHit;
    }

    private static void pullFishInRegion(ServerLevel level, BlockPos centerPos, Player player, int amplifier) {
        // Both the radius and the height grow with the amplifier. For example, at amplifier 2 the
        // radius is 9 and the half height is 3.5, so the box is 18 blocks across and 7 blocks
        // tall, centred on the hit block.
        double radius = BASE_RADIUS + amplifier * 1.5;
        double halfHeight = (BASE_HEIGHT + amplifier) * 0.5;
        Vec3 center = Vec3.atCenterOf(centerPos);
        AABB region = new AABB(
                center.x - radius,
                center.y - halfHeight,
                center.z - radius,
                center.x + radius,
                center.y + halfHeight,
                center.z + radius
        );
        List<AbstractFish> fishes = level.getEntitiesOfClass(AbstractFish.class, region, LivingEntity::isAlive);
        double pullSpeed = BASE_PULL_SPEED + amplifier * 0.15;
        for (AbstractFish fish : fishes) {
            Vec3 fishCenter = fish.position().add(0.0, fish.getBbHeight() * 0.5, 0.0);
            Vec3 toTarget = player.getEyePosition().subtract(fishCenter);
            // A fish already at the eye position is skipped, since there is no direction to pull
            // it in.
            if (toTarget.lengthSqr() < 1.0E-4) {
                continue;
            }
            // Farther fish fly longer. At amplifier 0 the pull speed is 0.9, so a fish 9 blocks
            // away gets 12 + round(9 / 0.9) = 22 ticks, and 8 ticks is the minimum.
            int flightTicks = Math.max(8, BASE_FLIGHT_TICKS + (int) Math.round(toTarget.length() / pullSpeed));
            // The arc peak scales with distance and is clamped between 1.2 and 3.5 + 0.5 per
            // amplifier. A fish 9 blocks away at amplifier 0 peaks at 9 × 0.22 = 1.98.
            double arcHeight = Math.min(3.5 + amplifier * 0.5, Math.max(1.2, toTarget.length() * 0.22));
            // The landing point is 0.45 blocks in front of the eyes along the look direction.
            Vec3 targetPos = player.getEyePosition().add(player.getLookAngle().normalize().scale(0.45));
            launchFishArc(level, fish, targetPos, flightTicks, arcHeight, pullSpeed);
        }
    }

    private static void launchFishArc(ServerLevel level, AbstractFish fish, Vec3 targetPos, int flightTicks, double arcHeight, double pullSpeed) {
        UUID fishId = fish.getUUID();
        // Each task is tagged with a key built from the fish's UUID.
        String lockTag = "tide_call_fish_" + fishId;
        Vec3 startPos = fish.position();
        ResourceKey<Level> dimension = level.dimension();
        TickUtil.addTask(new TickUtil.LockCountedTask(flightTicks, lockTag) {
            @Override
            public void execute() {
                // `server` is inherited from the TickUtil task. If it is missing, the tick does
                // nothing and the task is not removed.
                if (server == null) {
                    return;
                }
                Level currentLevel = getLevel(dimension);
                if (!(currentLevel instanceof ServerLevel serverLevel)) {
                    remove();
                    return;
                }
                // The fish is looked up again by UUID on every tick. If it has died or left the
                // level, the task ends early, and onRemove then leaves its gravity alone.
                if (!(serverLevel.getEntity(fishId) instanceof AbstractFish currentFish) || !currentFish.isAlive()) {
                    remove();
                    return;
                }
                // The progress t runs from 1/flightTicks on the first execution and is clamped at
                // 1.0 on the last, so the final target is exactly targetPos.
                double t = Math.min(1.0, (executedTicks + 1.0) / flightTicks);
                Vec3 linear = startPos.lerp(targetPos, t);
                // The height term 4·h·t·(1−t) is 0 at both ends and reaches arcHeight at t = 0.5,
                // which puts a parabola on top of the straight-line path.
                double yOffset = 4.0 * arcHeight * t * (1.0 - t);
                Vec3 desiredPos = new Vec3(linear.x, linear.y + yOffset, linear.z);

                Vec3 toDesired = desiredPos.subtract(currentFish.position());
                // When the fish is already within about 0.003 blocks of its target, its motion is
                // left unchanged for this tick.
                if (toDesired.lengthSqr() < 1.0E-5) {
                    return;
                }
                // The fish moves 90% of the remaining gap each tick, capped at pullSpeed + 0.45.
                // At amplifier 0 the cap is 1.35 blocks per tick.
                Vec3 velocity = toDesired.scale(0.9);
                double maxStep = pullSpeed + 0.45;
                if (velocity.length() > maxStep) {
                    velocity = velocity.normalize().scale(maxStep);
                }
                // Gravity is turned off so that it does not drag the fish below the arc between
                // ticks.
                currentFish.setNoGravity(true);
                currentFish.setDeltaMovement(velocity);
                // These flags mark the entity so that the new motion is sent to clients.
                currentFish.hurtMarked = true;
                currentFish.needsSync = true;
            }

            @Override
            public void onRemove() {
                super.onRemove();
                if (server == null) {
                    return;
                }
                Level currentLevel = getLevel(dimension);
                if (currentLevel instanceof ServerLevel serverLevel
                        && serverLevel.getEntity(fishId) instanceof AbstractFish currentFish
                        && currentFish.isAlive()) {
                    // Gravity is restored only on a fish that is still alive and can be found in
                    // the same dimension.
                    currentFish.setNoGravity(false);
                }
            }
        });
    }

    private static void spawnWaterPulse(ServerLevel level, Vec3 pos) {
        // Two particle bursts appear 0.1 above the exact ray hit point.
        level.sendParticles(ParticleTypes.BUBBLE_POP, pos.x, pos.y + 0.1, pos.z, 16, 0.45, 0.25, 0.45, 0.02);
        level.sendParticles(ParticleTypes.SPLASH, pos.x, pos.y + 0.1, pos.z, 12, 0.35, 0.15, 0.35, 0.01);
    }
}
