/*
 * Steers a projectile toward the nearest ore block for a limited time. Each server tick it scans a
 * cube around the projectile for ore-tagged blocks. The first tick an ore is found stores an end
 * tick in the projectile's persistent data. Until then the projectile aims straight at the ore's
 * centre with gravity off. After the window ends, a used flag is stored, and from then on the
 * projectile flies under normal gravity.
 */
package org.syviro.funnypotion.effect.custom.proj.func;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class TrackingMiningEffect extends MobEffect implements EnvironmentInteractable.ProjectileLifecycleInteractable {
    private static final String TAG_TRACK_END_TICK = "funnypotion_tracking_mining_end";
    private static final String TAG_TRACK_USED = "funnypotion_tracking_mining_used";
    private static final int SEARCH_RADIUS = 16;
    private static final int TRACK_DURATION_TICKS = 20 * 60;
    private static final double TRACK_SPEED = 0.9;

    public TrackingMiningEffect(final MobEffectCategory category, final int color) {
        super(category, color);
    }

    @Override
    public void onProjectileFired(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // No extra fire-time logic needed for this effect.
    }

    @Override
    public void onProjectileTick(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        if (!(projectile instanceof Projectile realProjectile) || projectile.level().isClientSide()) {
            return;
        }

        final CompoundTag data = realProjectile.getPersistentData();
        // Once the window has been spent, gravity is restored on every later tick and no further
        // search happens.
        if (data.getBoolean(TAG_TRACK_USED).orElse(false)) {
            realProjectile.setNoGravity(false);
            return;
        }

        final var level = realProjectile.level();
        final long now = level.getGameTime();

        // The search radius grows by 4 per level: amplifier 1 gives 20, a 41³ cube of 68,921
        // positions scanned per tick.
        final BlockPos targetOre = findNearestOre(level, realProjectile.position(), SEARCH_RADIUS + amplifier * 4);
        // The window starts only when an ore is first seen and lasts 1200 ticks plus 10 per level,
        // so amplifier 2 gives 1220.
        if (!data.contains(TAG_TRACK_END_TICK) && targetOre != null) {
            data.putLong(TAG_TRACK_END_TICK, now + TRACK_DURATION_TICKS + amplifier * 10L);
        }
        if (!data.contains(TAG_TRACK_END_TICK)) {
            realProjectile.setNoGravity(false);
            return;
        }

        // The fallback of now counts as not expired if the stored value cannot be read.
        final long endTick = data.getLong(TAG_TRACK_END_TICK).orElse(now);
        // The comparison is strict, so tracking still runs on the end tick itself and stops on the
        // tick after it.
        if (now > endTick) {
            data.remove(TAG_TRACK_END_TICK);
            data.putBoolean(TAG_TRACK_USED, true);
            realProjectile.setNoGravity(false);
            return;
        }
        // If the ore disappears during the window, the projectile is set to a slow 0.02 downward
        // drift with gravity restored, but the window stays open in case another ore appears.
        if (targetOre == null) {
            realProjectile.setNoGravity(false);
            realProjectile.setDeltaMovement(new Vec3(0.0, -0.02, 0.0));
            return;
        }

        final Vec3 targetCenter = Vec3.atCenterOf(targetOre);
        final Vec3 toTarget = targetCenter.subtract(realProjectile.position());
        // Within 0.001 blocks of the centre, normalizing the tiny vector would be unstable, so
        // steering is skipped.
        if (toTarget.lengthSqr() < 1.0e-6) {
            realProjectile.setNoGravity(false);
            return;
        }

        // Amplifier 0 moves at 0.9 blocks per tick; amplifier 2 moves at 1.1.
        final double speed = TRACK_SPEED + amplifier * 0.1;
        realProjectile.setDeltaMovement(toTarget.normalize().scale(speed));
        realProjectile.setNoGravity(true);
    }

    @Nullable
    private static BlockPos findNearestOre(final Level level, final Vec3 origin, final int radius) {
        final BlockPos center = BlockPos.containing(origin);
        final BlockPos min = center.offset(-radius, -radius, -radius);
        final BlockPos max = center.offset(radius, radius, radius);

        BlockPos nearest = null;
        double bestDistSqr = Double.MAX_VALUE;

        for (final BlockPos pos : BlockPos.betweenClosed(min, max)) {
            if (!level.isLoaded(pos)) {
                continue;
            }
            if (!level.getBlockState(pos).is(Tags.Blocks.ORES)) {
                continue;
            }
            final double distSqr = Vec3.atCenterOf(pos).distanceToSqr(origin);
            if (distSqr < bestDistSqr) {
                bestDistSqr = distSqr;
                // The loop position is copied with immutable() because betweenClosed reuses one
                // mutable position for every step.
                nearest = pos.immutable();
            }
        }

        return nearest;
    }

    @Override
    public void onProjectileImpact(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final HitResult hitResult, final int amplifier) {
        // No impact logic needed for this effect.
    }
}
