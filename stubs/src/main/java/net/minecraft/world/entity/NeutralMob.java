// Stand-in for Minecraft's NeutralMob: a mob that is angry at a target until a game time, then calms down.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface NeutralMob {
    long getPersistentAngerEndTime();

    void setPersistentAngerEndTime(long endTime);

    EntityReference<LivingEntity> getPersistentAngerTarget();

    void setPersistentAngerTarget(EntityReference<LivingEntity> target);

    void startPersistentAngerTimer();

    LivingEntity getTarget();

    void setTarget(LivingEntity target);

    void setLastHurtByMob(LivingEntity mob);

    Level level();

    default void setTimeToRemainAngry(long ticks) {
        setPersistentAngerEndTime(level().getGameTime() + ticks);
    }

    default boolean isAngry() {
        return getPersistentAngerEndTime() > level().getGameTime();
    }

    /** A new target starts the anger timer; a target that is gone, or the end of the timer, ends the anger. */
    default void updatePersistentAnger(ServerLevel level, boolean stopWhenTargetGone) {
        LivingEntity target = getTarget();
        EntityReference<LivingEntity> angerTarget = getPersistentAngerTarget();
        if (target != null && target.isAlive() && (angerTarget == null || !angerTarget.matches(target))) {
            setPersistentAngerTarget(EntityReference.of(target));
            startPersistentAngerTimer();
        } else if (getPersistentAngerEndTime() >= 0 && (!isAngry() || stopWhenTargetGone && (target == null || !target.isAlive()))) {
            stopBeingAngry();
        }
    }

    default void stopBeingAngry() {
        setLastHurtByMob(null);
        setPersistentAngerTarget(null);
        setTarget(null);
        setPersistentAngerEndTime(-1L);
    }

    default void addPersistentAngerSaveData(ValueOutput output) {
        output.putLong("anger_end_time", getPersistentAngerEndTime());
        if (getPersistentAngerTarget() != null) {
            output.putString("angry_at", getPersistentAngerTarget().getUUID().toString());
        }
    }

    /**
     * This stub never uses the level argument: it keeps the saved target only as a UUID, while
     * Minecraft looks that entity up in a server level and makes it the target.
     */
    default void readPersistentAngerSaveData(Level level, ValueInput input) {
        setPersistentAngerEndTime(input.getLongOr("anger_end_time", -1L));
        input.getString("angry_at").ifPresent(s -> setPersistentAngerTarget(EntityReference.of(UUID.fromString(s))));
    }
}
