/*
 * Tracks a timed slide with a direction vector, a speed multiplier and a short cooldown
 * afterwards. tick counts the cooldown down on every call and, while a slide is active, advances
 * it until it has lasted SLIDE_DURATION scaled by the multiplier; deactivate then starts the
 * cooldown. getSlideVelocity turns the stored direction into a velocity, and applySync applies a
 * synced active flag by repeating the same transitions locally.
 */
package org.syviro.funnypotion.animation.animastate;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

import org.syviro.funnypotion.animation.AbstractAnimationState;

public class SlideAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.slide";

    private int slideTicks = 0;

    /**
     * Positive while isOnCooldown reports true; set to COOLDOWN_DURATION when a slide times out or
     * an inactive sync arrives, but not by cancel.
     */
    private int cooldownTicks = 0;

    private double slideDirX = 0.0;
    private double slideDirY = 0.0;
    private double slideDirZ = 0.0;

    /**
     * Scales both the slide speed and its duration; serialize does not save it.
     */
    private double speedMultiplier = 1.0;

    public static final int SLIDE_DURATION = 20;
    public static final int COOLDOWN_DURATION = 5;
    public static final double SLIDE_SPEED = 0.6;
    public static final double KNOCKBACK_SPEED = 2.0;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    public int getSlideTicks() {
        return slideTicks;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public Vec3 getSlideDirection() {
        return new Vec3(slideDirX, slideDirY, slideDirZ);
    }

    public boolean isOnCooldown() {
        return cooldownTicks > 0;
    }

    /**
     * The result has no upper cap and keeps growing for as long as the slide stays active.
     */
    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0.0f;

        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }

        float elapsedTicks = (float) (currentGameTime - animStartGameTime);
        float effectiveTicks = elapsedTicks + partialTick;

        return effectiveTicks * 0.05f;
    }

    @Override
    public void tick() {

        // Runs even while inactive, so the cooldown drains after the slide has ended.
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }

        if (isActive) {
            slideTicks++;

            // With multiplier 1.5 the slide lasts 30 ticks; with 0.5 it ends after 10.
            double effectiveDuration = SLIDE_DURATION * getSpeedMultiplier();
            if (slideTicks >= effectiveDuration) {
                this.deactivate();
            }
        }
    }

    /**
     * Starts with a zero direction; start(Vec3) sets a heading. Neither overload checks the
     * cooldown.
     */
    @Override
    public void start() {

        this.isActive = true;
        this.slideTicks = 0;
        this.slideDirX = 0.0;
        this.slideDirY = 0.0;
        this.slideDirZ = 0.0;
        this.needsSync = true;
    }

    public void start(Vec3 direction) {

        this.isActive = true;
        this.slideTicks = 0;
        this.slideDirX = direction.x;
        this.slideDirY = direction.y;
        this.slideDirZ = direction.z;
        this.needsSync = true;
    }

    /**
     * Ends a slide when its time runs out; unlike cancel, it also starts the cooldown.
     */
    private void deactivate() {
        this.isActive = false;
        this.slideTicks = 0;
        this.cooldownTicks = COOLDOWN_DURATION;
        this.needsSync = true;
        resetClientTime();
        resetParticleTracking();
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.slideTicks = 0;
        this.needsSync = true;
        resetClientTime();
        resetParticleTracking();
    }

    /**
     * Normalizes the stored direction so that only its heading counts, then scales it by 0.6 times
     * the multiplier; direction (3, 0, 4) with multiplier 2 gives (0.72, 0, 0.96).
     */
    public Vec3 getSlideVelocity() {
        Vec3 dir = new Vec3(slideDirX, slideDirY, slideDirZ).normalize();

        double speed = SLIDE_SPEED * speedMultiplier;
        return dir.scale(speed);
    }

    public void setSpeedMultiplier(double multiplier) {
        this.speedMultiplier = multiplier;
    }

    public double getSpeedMultiplier() {
        return speedMultiplier;
    }

    /**
     * Fraction of SLIDE_DURATION elapsed, clamped to 0–1; 10 ticks plus partialTick 0.5 give
     * 0.525.
     */
    public float getProgress(float partialTick) {
        if (!isActive) return 0.0f;
        return Math.clamp((slideTicks + partialTick) / (float) SLIDE_DURATION, 0.0f, 1.0f);
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("isActive", isActive);
        output.putInt("slideTicks", slideTicks);
        output.putInt("cooldownTicks", cooldownTicks);
        output.putDouble("slideDirX", slideDirX);
        output.putDouble("slideDirY", slideDirY);
        output.putDouble("slideDirZ", slideDirZ);
    }

    /**
     * Missing values fall back to an inactive state with zero counters and a zero direction.
     */
    @Override
    public void deserialize(ValueInput input) {
        this.isActive = input.getBooleanOr("isActive", false);
        this.slideTicks = input.getInt("slideTicks").isPresent() ? input.getInt("slideTicks").get() : 0;
        this.cooldownTicks = input.getInt("cooldownTicks").isPresent() ? input.getInt("cooldownTicks").get() : 0;
        this.slideDirX = input.getDoubleOr("slideDirX", 0.0);
        this.slideDirY = input.getDoubleOr("slideDirY", 0.0);
        this.slideDirZ = input.getDoubleOr("slideDirZ", 0.0);
        resetClientTime();
        resetParticleTracking();
    }

    /**
     * Acts only on a change of state, so a repeated flag is ignored; a switch to inactive starts
     * the cooldown, as deactivate does.
     */
    public void applySync(boolean active) {
        if (active && !this.isActive) {

            this.isActive = true;
            this.slideTicks = 0;
            resetClientTime();
            resetParticleTracking();
        } else if (!active && this.isActive) {

            this.isActive = false;
            this.slideTicks = 0;
            this.cooldownTicks = COOLDOWN_DURATION;
            resetClientTime();
            resetParticleTracking();
        }
    }
}
