// Stand-in for Minecraft's HurtByTargetGoal: a mob targets whoever last hurt it, and may alert others of its kind.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private LivingEntity handledAttacker;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        // The same attacker counts only once here; Minecraft compares the hurt timestamp, so a
        // fresh hit restarts the goal.
        if (attacker == null || attacker == handledAttacker || !attacker.isAlive()) {
            return false;
        }
        for (Class<?> type : toIgnoreDamage) {
            if (type.isInstance(attacker)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The given types are ignored; Minecraft does not alert mobs of these types.
     */
    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        return this;
    }

    @Override
    public void start() {
        handledAttacker = mob.getLastHurtByMob();
        mob.setTarget(handledAttacker);
        if (alertSameType) {
            double range = getFollowDistance();
            for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(range, 10.0, range))) {
                if (other != mob && other.getTarget() == null) {
                    alertOther(other, handledAttacker);
                }
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.setTarget(target);
    }
}
