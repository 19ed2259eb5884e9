/*
 * Tracks a charge-then-kick player animation on a clock of 0.05 seconds per tick that lasts 1.5
 * seconds. tick advances a tick counter and fires the timeline events crossed since the previous
 * tick, raising the charge level every quarter second up to 5 and setting the kick flag at 1.375
 * seconds. release ends charging early by jumping straight to the kick tick, while start and
 * cancel reset all per-run state. Changes set the inherited needsSync flag, and applySync merges
 * synced values so the rendered time does not fall behind the synced tick count.
 */
package org.syviro.funnypotion.animation.animastate;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

import org.syviro.funnypotion.animation.AbstractAnimationState;

public class KickAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.kick";

    /**
     * Matches ANIMATION_LENGTH: 30 ticks at 0.05 seconds each is 1.5 seconds.
     */
    public static final int ANIMATION_DURATION_TICKS = 30;

    /**
     * The tick on which the "kick" event at 1.375 s is crossed: the step from tick 27 (1.35 s) to
     * tick 28 (1.40 s) includes it.
     */
    private static final int KICK_EVENT_TICK = 28;

    public static final int MAX_CHARGE_LEVEL = 5;

    private static final float ANIMATION_LENGTH = 1.5f;

    /**
     * Event times in seconds, kept sorted so tick can take the range between two ticks with
     * subMap.
     */
    private static final NavigableMap<Float, String> TIMELINE = new TreeMap<>();

    static {
        TIMELINE.put(0.25f, "charge:1");
        TIMELINE.put(0.50f, "charge:2");
        TIMELINE.put(0.75f, "charge:3");
        TIMELINE.put(1.00f, "charge:4");
        TIMELINE.put(1.25f, "charge:5");
        TIMELINE.put(1.375f, "kick");
    }

    private int animationTicks = 0;
    private int chargeLevel = 0;
    private boolean kickTriggered = false;
    private boolean released = false;
    /**
     * Highest tick count received through applySync; used as a floor for the rendered time.
     */
    private int syncedAnimationTicks = 0;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    public int getAnimationTicks() {
        return animationTicks;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public boolean isKickTriggered() {
        return kickTriggered;
    }

    public void clearKickTriggered() {
        this.kickTriggered = false;
    }

    /**
     * Local elapsed ticks plus partialTick, raised to at least the synced count, then converted to
     * seconds and capped at 1.5; 10 local ticks, 14 synced ticks and partialTick 0.5 give 14.5 ×
     * 0.05 = 0.725.
     */
    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0.0f;

        // A negative start time marks the clock as unset, so the first call anchors it at the
        // current game time.
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }

        float elapsedTicks = (float) (currentGameTime - animStartGameTime);
        float effectiveTicks = elapsedTicks + partialTick;

        float syncFloor = syncedAnimationTicks + partialTick;
        effectiveTicks = Math.max(effectiveTicks, syncFloor);

        float time = effectiveTicks * 0.05f;

        return Math.min(time, ANIMATION_LENGTH);
    }

    @Override
    public void tick() {
        if (!isActive) return;


        float lastTime = animationTicks * 0.05f;
        animationTicks++;
        float currentTime = animationTicks * 0.05f;

        boolean eventsFired = false;
        if (!released) {
            // The range excludes lastTime and includes currentTime, so each event fires on one
            // tick only; after release no events fire, which keeps the charge level fixed.
            for (Map.Entry<Float, String> entry :
                    TIMELINE.subMap(lastTime, false, currentTime, true).entrySet()) {
                String raw = entry.getValue();
                // A trailing semicolon is dropped before matching; the charge level is the number
                // after "charge:".
                String event = raw.endsWith(";") ? raw.substring(0, raw.length() - 1) : raw;
                if (event.startsWith("charge:")) {
                    int level = Integer.parseInt(event.substring(7));
                    this.chargeLevel = level;
                    eventsFired = true;
                } else if (event.equals("kick")) {
                    this.kickTriggered = true;
                    eventsFired = true;
                }
            }
        }
        if (eventsFired) needsSync = true;

        // Reached on tick 30, which ends the run.
        if (currentTime >= ANIMATION_LENGTH) {
            this.isActive = false;
            needsSync = true;
        }
    }

    @Override
    public void start() {
        this.isActive = true;
        this.animationTicks = 0;
        this.chargeLevel = 0;
        this.kickTriggered = false;
        this.released = false;
        this.syncedAnimationTicks = 0;
        this.needsSync = true;
        resetParticleTracking();
        resetClientTime();
    }

    /**
     * Ignored when inactive, already released, or at or past tick 28. Otherwise it keeps the
     * charge reached so far (at least 1), jumps to tick 28 and sets the kick flag at once, leaving
     * two ticks before the run ends.
     */
    public void release() {
        if (!isActive || released || animationTicks >= KICK_EVENT_TICK) return;

        released = true;

        if (chargeLevel == 0) {
            chargeLevel = 1;
        }

        animationTicks = KICK_EVENT_TICK;
        kickTriggered = true;
        needsSync = true;
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.animationTicks = 0;
        this.chargeLevel = 0;
        this.kickTriggered = false;
        this.released = false;
        this.syncedAnimationTicks = 0;
        this.needsSync = true;
        resetParticleTracking();
        resetClientTime();
    }

    /**
     * Places the foot 0.25 blocks above the player's position and 0.15 blocks along the body yaw,
     * which is converted from degrees to radians.
     */
    public Vec3 getFootWorldPos(Player player) {
        float bodyYaw = player.yBodyRot * ((float) Math.PI / 180f);
        double footX = player.getX() - Math.sin(bodyYaw) * 0.15;
        double footY = player.getY() + 0.25;
        double footZ = player.getZ() + Math.cos(bodyYaw) * 0.15;
        return new Vec3(footX, footY, footZ);
    }

    /**
     * The released flag and syncedAnimationTicks are not stored; deserialize resets the client
     * timing instead.
     */
    @Override
    public void serialize(ValueOutput output) {
        output.putInt("animationTicks", animationTicks);
        output.putInt("chargeLevel", chargeLevel);
        output.putBoolean("isActive", isActive);
        output.putBoolean("kickTriggered", kickTriggered);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.animationTicks = input.getInt("animationTicks").isPresent()
                ? input.getInt("animationTicks").get() : 0;
        this.chargeLevel = input.getInt("chargeLevel").isPresent()
                ? input.getInt("chargeLevel").get() : 0;
        this.isActive = input.getBooleanOr("isActive", false);
        this.kickTriggered = input.getBooleanOr("kickTriggered", false);

        resetClientTime();
        this.syncedAnimationTicks = 0;
        resetParticleTracking();
    }

    /**
     * The synced tick count only grows while the state stays active; a fresh activation takes the
     * sent count as it is, and a deactivation resets it to 0.
     */
    public void applySync(int chargeLevel, boolean active, boolean kickTriggered, int animationTicks) {
        boolean wasInactive = !this.isActive;
        this.chargeLevel = chargeLevel;
        this.isActive = active;
        this.kickTriggered = kickTriggered;

        if (animationTicks > this.syncedAnimationTicks) {
            this.syncedAnimationTicks = animationTicks;
        }

        if (active && wasInactive) {
            resetClientTime();
            resetParticleTracking();
            this.syncedAnimationTicks = animationTicks;
        }

        if (!active) {
            resetClientTime();
            this.syncedAnimationTicks = 0;
            resetParticleTracking();
        }
    }
}
