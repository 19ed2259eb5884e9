/*
 * Drives an angry adult bee whose item category is "tnt" at its living target, then blows it up on
 * arrival. Each tick the bee looks at the target and either paths toward it or, once within three
 * blocks, alerts nearby bees, explodes at its own position on the server and removes itself, which
 * ends the goal.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeTntAttackGoal extends Goal {

    private final GuaBeeEntity bee;
    /**
     * Speed multiplier passed to moveTo on every tick while the bee is charging.
     */
    private final double chargeSpeed = 1.2D;
    /**
     * Compared against distanceTo, which is a true distance rather than a squared one, so the
     * trigger is three blocks.
     */
    private final float explodeDistance = 3.0F;
    private final float explosionPower = 3.0F;

    public GuaBeeTntAttackGoal(GuaBeeEntity bee) {
        this.bee = bee;
        // Holding MOVE and LOOK keeps other goals with those flags from steering or turning the
        // bee during the charge.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.bee.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (!bee.isAngry()) return false;
        if (bee.isBaby()) return false;

        String category = bee.getItemCategory();
        return "tnt".equals(category);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.bee.getTarget();
        if (target == null || !target.isAlive()) return false;
        // Unlike canUse, there is no baby check here, so being a baby does not end a charge that
        // is already under way.
        if (!bee.isAngry()) return false;

        String category = bee.getItemCategory();
        return "tnt".equals(category);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        bee.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The distance check and the navigation refresh run every tick, so the three-block trigger
        // is not skipped between updates.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.bee.getTarget();
        if (target == null) return;

        double dist = this.bee.distanceTo(target);
        this.bee.getLookControl().setLookAt(target, 30.0F, 30.0F);

        if (dist <= this.explodeDistance) {
            // 接近目标，爆炸并消失
            Level level = this.bee.level();
            // The explosion and removal happen only on the server; a client-side copy just keeps
            // looking at the target.
            if (!level.isClientSide()) {
                // 在自身位置创建爆炸（攻击者为自己）
                alertNearbyBees(target);
                // The bee itself is passed as the source entity. Fire is off, and BLOCK
                // interaction lets the blast break blocks.
                level.explode(this.bee, null, null, this.bee.getX(), this.bee.getY(), this.bee.getZ(),
                        this.explosionPower, false, Level.ExplosionInteraction.BLOCK);
                // 使 GuaBee 消失
                this.bee.discard();
            }
        } else {
            // 向目标冲刺
            this.bee.getNavigation().moveTo(target, this.chargeSpeed);
        }
    }

    /**
     * 拉怪机制：爆炸时提高周围蜂的仇恨
     */
    private void alertNearbyBees(LivingEntity attacker) {
        double radius = 16.0D;
        // Searches a box grown by 16 blocks on every side, so the area is a cube, not a sphere.
        // This bee and babies are left out.
        this.bee.level().getEntitiesOfClass(GuaBeeEntity.class, this.bee.getBoundingBox().inflate(radius),
                other -> other != this.bee && !other.isBaby())
                .forEach(other -> {
                    // Bees that already have a target keep it; only idle ones are pulled onto the
                    // attacker.
                    if (other.getTarget() == null) {
                        other.setTarget(attacker);
                        other.setPersistentAngerTarget(EntityReference.of(attacker));
                        other.startPersistentAngerTimer();
                    }
                });
    }
}
