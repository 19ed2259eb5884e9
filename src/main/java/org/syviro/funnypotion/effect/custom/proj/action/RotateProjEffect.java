/*
 * Makes a projectile orbit its owner. Each tick it works out where on a horizontal circle around
 * the owner the projectile should be at the current game time. It then sets a velocity made of the
 * circle's tangent speed plus clamped horizontal and vertical pulls toward that point. Gravity is
 * switched off, so only this velocity moves it. The fire and impact hooks do nothing.
 */
package org.syviro.funnypotion.effect.custom.proj.action;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class RotateProjEffect extends MobEffect implements EnvironmentInteractable.ProjectileLifecycleInteractable {
    /**
     * Radius grows linearly with amplifier: level 0 gives 2.4 blocks, and amplifier 2 gives 2.4 +
     * 2 × 0.45 = 3.3.
     */
    private static final double BASE_RADIUS = 2.4;
    private static final double RADIUS_PER_LEVEL = 0.45;
    private static final double BASE_HEIGHT = 1.1;
    // Angular speed in radians per tick. 0.22 rad/tick is roughly 12.6 deg/tick (~252 deg/s).
    private static final double BASE_ANGULAR_SPEED = 0.22;
    private static final double ANGULAR_SPEED_PER_LEVEL = 0.03;
    /**
     * Fraction of the horizontal gap to the target point closed per tick, before the clamp below.
     */
    private static final double RADIAL_GAIN = 0.35;
    private static final double MAX_RADIAL_CORRECTION = 0.7;
    private static final double MAX_VERTICAL_CORRECTION = 0.45;

    public RotateProjEffect(final MobEffectCategory category, final int color) {
        super(category, color);
    }

    @Override
    public void onProjectileFired(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // No extra fire-time logic needed for this effect.
    }

    @Override
    public void onProjectileTick(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // Non-Projectile entities and ownerless projectiles are left untouched, since the orbit
        // needs a centre.
        if (!(projectile instanceof net.minecraft.world.entity.projectile.Projectile realProjectile) || owner == null) {
            return;
        }

        double height = BASE_HEIGHT;
        // A sneaking player lowers the orbit by 0.5, to 0.6 blocks above the feet.
        if (owner instanceof Player player && player.isShiftKeyDown()) {
            height -= 0.5;
        }

        final double radius = BASE_RADIUS + amplifier * RADIUS_PER_LEVEL;
        final double angularSpeed = BASE_ANGULAR_SPEED + amplifier * ANGULAR_SPEED_PER_LEVEL;
        // The angle comes from world time rather than stored state, so the target point depends
        // only on the tick. Adding the entity id × 0.35 rad spreads several projectiles around the
        // circle.
        final double angle = realProjectile.level().getGameTime() * angularSpeed + realProjectile.getId() * 0.35;

        final Vec3 ownerPos = owner.position();
        final Vec3 circleCenter = new Vec3(ownerPos.x, ownerPos.y + height, ownerPos.z);
        final Vec3 desiredPos = circleCenter.add(radius * Math.cos(angle), 0.0, radius * Math.sin(angle));
        final Vec3 toDesired = desiredPos.subtract(realProjectile.position());

        // v = r·ω makes the tangent speed match the target point's travel along the circle; for
        // example, 2.4 × 0.22 = 0.528 blocks per tick at level 0.
        final double tangentialSpeed = radius * angularSpeed;
        // (-sin, cos) is the derivative of the (cos, sin) position, which is the direction of
        // motion along the circle.
        Vec3 tangentVelocity = new Vec3(-Math.sin(angle), 0.0, Math.cos(angle)).scale(tangentialSpeed);
        Vec3 radialCorrection = new Vec3(toDesired.x, 0.0, toDesired.z).scale(RADIAL_GAIN);
        final double len = radialCorrection.length();
        // This rescales the vector to length 0.7 without changing its direction; a 3-block gap
        // gives 1.05 and is cut to 0.7.
        if (len > MAX_RADIAL_CORRECTION) {
            radialCorrection = radialCorrection.scale(MAX_RADIAL_CORRECTION / len);
        }
        // Proportional correction toward the desired height, clamped to a maximum vertical speed.
        final double yCorrection = Mth.clamp(toDesired.y * 0.4, -MAX_VERTICAL_CORRECTION, MAX_VERTICAL_CORRECTION);

        Vec3 orbitVelocity = tangentVelocity.add(radialCorrection).add(0.0, yCorrection, 0.0);
        final Vec3 gravityDirection = new Vec3(0.0, -1.0, 0.0);
        final double alongGravity = orbitVelocity.dot(gravityDirection);
        // If the velocity points downward while we are at or below the desired height,
        // strip the downward component.
        if (alongGravity > 0.0 && toDesired.y >= 0.0) {
            orbitVelocity = orbitVelocity.subtract(gravityDirection.scale(alongGravity));
        }

        // The velocity is overwritten every tick, so any earlier motion of the projectile is
        // discarded while the effect applies.
        realProjectile.setDeltaMovement(orbitVelocity);
        realProjectile.setNoGravity(true);
    }

    @Override
    public void onProjectileImpact(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final HitResult hitResult, final int amplifier) {
        // No impact logic needed for this effect.
    }
}
