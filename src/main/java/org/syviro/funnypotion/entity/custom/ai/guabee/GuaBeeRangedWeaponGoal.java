/*
 * Ranged combat for an angry adult bee whose carried item category is "ranged". The bee keeps the
 * target between 8 and 16 blocks away, strafing while inside that band, and fires whatever it
 * carries. tick handles movement and counts attackTime down. When the count is zero and the bee
 * has sight and range, tick calls performRangedAttack and reloads the count from
 * GuaBeeRuleCommand.getRangedAttackSpeed(). performRangedAttack chooses the projectile by item
 * type; a thrown trident also sets tridentConsumed, which canUse and canContinueToUse both check.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.ExperienceBottleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.command.GuaBeeRuleCommand;
import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeRangedWeaponGoal extends Goal {

    private final GuaBeeEntity bee;
    private final float attackRadius = 16.0F;
    private final float attackRadiusSqr = attackRadius * attackRadius;
    private final float idealRange = 8.0F;
    /**
     * -1 marks the goal as idle. start sets 0 so that the first eligible tick fires at once.
     */
    private int attackTime = -1;
    private int seeTime;
    private boolean tridentConsumed = false;

    // Strafe state
    private int strafeDir = 1;
    /**
     * Counts ticks spent on the current strafe side. start does not reset it, so a new run
     * continues the previous count.
     */
    private int strafeTime = 0;

    public GuaBeeRangedWeaponGoal(GuaBeeEntity bee) {
        this.bee = bee;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = bee.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (!bee.isAngry()) return false;
        if (bee.isBaby()) return false;
        String category = bee.getItemCategory();
        if (!"ranged".equals(category)) return false;
        if (tridentConsumed) return false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (tridentConsumed) return false;
        return canUse();
    }

    @Override
    public void start() {
        this.attackTime = 0;
        this.seeTime = 0;
        this.tridentConsumed = false;
        // A random first side means strafing does not always begin in the same direction.
        this.strafeDir = bee.getRandom().nextBoolean() ? 1 : -1;
        // The game time is recorded only while the stored value is not positive, so later starts
        // keep the first recorded time.
        if (this.bee.getRangedActivateTime() <= 0L) {
            this.bee.setRangedActivateTime(this.bee.level().getGameTime());
        }
    }

    @Override
    public void stop() {
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = bee.getTarget();
        if (target == null) return;

        double distSqr = bee.distanceToSqr(target);
        boolean canSee = bee.getSensing().hasLineOfSight(target);

        if (canSee) {
            this.seeTime++;
        } else {
            this.seeTime = 0;
        }

        // Always face the target
        bee.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Movement: maintain ideal range with strafe
        if (distSqr > attackRadiusSqr) {
            // Too far — approach
            bee.getNavigation().moveTo(target, 1.2);
        } else if (distSqr < attackRadiusSqr / 4.0) {
            // Too close — back off
            Vec3 away = bee.position().subtract(target.position()).normalize().scale(0.8);
            // Steps 0.8 blocks straight away from the target. This band covers squared distances
            // below 256/4 = 64, that is, closer than 8 blocks.
            Vec3 strafeTarget = bee.position().add(away);
            bee.getNavigation().moveTo(strafeTarget.x, strafeTarget.y, strafeTarget.z, 1.0);
        } else {
            // Good range — strafe sideways for dodging
            this.strafeTime++;
            // Each side lasts 21 ticks: strafeTime climbs to 21, then the side flips and the count
            // restarts.
            if (this.strafeTime > 20) {
                this.strafeDir = -this.strafeDir;
                this.strafeTime = 0;
            }
            // Rotating the look vector a quarter turn gives a sideways direction, and the sign of
            // strafeDir picks left or right; the destination lies 2 blocks along it.
            Vec3 right = bee.getLookAngle().yRot((float) (Math.PI / 2.0) * this.strafeDir);
            Vec3 strafeTarget = bee.position().add(right.scale(2.0));
            bee.getNavigation().moveTo(strafeTarget.x, strafeTarget.y, strafeTarget.z, 0.8);
        }

        // Ranged attack logic
        if (this.attackTime > 0) {
            // The countdown stops at 0. Firing then waits at 0 until a tick has both sight and
            // range.
            this.attackTime--;
        } else if (this.attackTime == 0 && canSee && distSqr <= attackRadiusSqr) {
            performRangedAttack(target);
            this.attackTime = GuaBeeRuleCommand.getRangedAttackSpeed(); // configurable
        }
    }

    private void performRangedAttack(LivingEntity target) {
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) bee.level();
        ItemStack carried = bee.getCarriedItem();
        // With nothing carried there is no shot and no sound, though tick still reloads the
        // cooldown afterwards.
        if (carried == null || carried.isEmpty()) return;

        Item item = carried.getItem();

        // Distance for trajectory compensation
        Vec3 eyePos = bee.getEyePosition();
        double dx = target.getX() - eyePos.x;
        // Aims at a third of the target's height.
        double dy = target.getY(0.333) - eyePos.y;
        double dz = target.getZ() - eyePos.z;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        float speed = 1.6F;
        // Spread shrinks as the difficulty id rises from 0 to 3: 14, 10, 6, then 2.
        float inaccuracy = 14 - level.getDifficulty().getId() * 4;

        bee.triggerStingAnimation();

        net.minecraft.world.entity.Entity projectile = null;
        boolean launched = false;

        // For a bow or crossbow, the launcher stays in hand and only an arrow entity is spawned.
        if (item instanceof BowItem || item instanceof CrossbowItem) {
            // Bow/Crossbow: shoot an arrow entity
            projectile = EntityTypes.ARROW.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
        } else if (item instanceof net.minecraft.world.item.TridentItem) {
            projectile = EntityTypes.TRIDENT.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
            // The trident itself is thrown, so the bee loses it, and tridentConsumed ends the goal
            // at the next continue check.
            bee.setCarriedItem(null);
            tridentConsumed = true;
        } else if (item instanceof ThrowablePotionItem) {
            // Throw splash potion with aim correction
            net.minecraft.world.entity.projectile.Projectile.spawnProjectileUsingShoot(
                net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion::new,
                level,
                carried.copy(),
                bee,
                (float) dx,
                (float) (dy + horizontalDist * 0.2),
                (float) dz,
                0.75F,
                8.0F
            );
            // The potion is spawned and shot inside that call, with its own speed of 0.75 and
            // spread of 8, so projectile stays null and only the sound follows. Passing a copy
            // leaves the carried potion in hand.
            launched = true;
        } else if (item instanceof SnowballItem) {
            projectile = EntityTypes.SNOWBALL.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
        } else if (item instanceof EggItem) {
            projectile = EntityTypes.EGG.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
        } else if (item instanceof ExperienceBottleItem) {
            projectile = EntityTypes.EXPERIENCE_BOTTLE.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
        } else if (carried.is(net.minecraft.tags.ItemTags.ARROWS)) {
            // Arrow item in hand — fire it as projectile
            projectile = EntityTypes.ARROW.create(level, net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
            launched = true;
            // A loose arrow item is spent by the shot.
            bee.setCarriedItem(null);
        }

        if (projectile != null) {
            // Position the projectile near the bee's mouth
            projectile.setPos(eyePos.x, eyePos.y - 0.2, eyePos.z);

            if (projectile instanceof net.minecraft.world.entity.projectile.Projectile proj) {
                proj.setOwner(bee);
                // Aims above the target by a fifth of the horizontal distance to offset the drop,
                // for example 2 blocks higher at 10 blocks away.
                proj.shoot(dx, dy + horizontalDist * 0.2, dz, speed, inaccuracy);
            }
            level.addFreshEntity(projectile);
        }

        // Plays for every kind that launched, with the pitch randomised between 0.8 and 1.2.
        if (launched) {
            bee.playSound(SoundEvents.ARROW_SHOOT, 1.0F, 0.8F + bee.getRandom().nextFloat() * 0.4F);
        }
    }
}
