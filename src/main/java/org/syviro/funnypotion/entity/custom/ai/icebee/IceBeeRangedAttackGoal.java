/*
 * Gives an angry ice bee a ranged attack on its living target. Each tick it closes in until it is
 * within twelve blocks, faces the target and runs a countdown. When the countdown is at zero and
 * the target is both visible and in range, performRangedAttack fires an ice projectile whose
 * freeze time depends on difficulty, and the countdown restarts at 40 ticks.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;
import org.syviro.funnypotion.entity.custom.IceProjectileEntity;

public class IceBeeRangedAttackGoal extends Goal {
    private final IceBeeEntity bee;
    /**
     * Compared as a squared distance, so 144 is the actual threshold.
     */
    private final float attackRadius = 12.0F;
    private final int attackCooldown = 40;   // 2秒一次
    /**
     * -1 means the timer is not primed; start sets it to half the cooldown, so the first shot
     * comes about 20 ticks in.
     */
    private int attackTime = -1;
    private int seeTime;

    public IceBeeRangedAttackGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.bee.getTarget();
        return target != null && target.isAlive() && this.bee.isAngry();
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void start() {
        this.attackTime = this.attackCooldown / 2;
        this.seeTime = 0;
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
        LivingEntity target = this.bee.getTarget();
        if (target == null) return;

        double distSqr = this.bee.distanceToSqr(target);
        boolean canSee = this.bee.getSensing().hasLineOfSight(target);

        if (canSee) {
            this.seeTime++;
        } else {
            this.seeTime = 0;
        }

        // 移动：超出攻击半径时靠近目标，否则停下
        if (distSqr > this.attackRadius * this.attackRadius) {
            this.bee.getNavigation().moveTo(target, 1.0D);
        } else {
            this.bee.getNavigation().stop();
        }

        // 朝向目标
        this.bee.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // 攻击
        if (this.attackTime > 0) {
            this.attackTime--;
        } else if (this.attackTime == 0) {
            if (canSee && distSqr <= this.attackRadius * this.attackRadius) {
                this.performRangedAttack(target);
                this.attackTime = this.attackCooldown;
            }
        } else {
            // Reached only while the timer is still -1; it primes the timer the same way start
            // does.
            this.attackTime = this.attackCooldown / 2;
        }
    }

    /**
     * 发射冰弹（根据难度调整冰冻时长）
     */
    private void performRangedAttack(LivingEntity target) {
        Level level = this.bee.level();

        // 攻击动画
        this.bee.triggerStingAnimation();

        // 根据难度调整冰冻时长
        int icebDuration;
        // NORMAL and PEACEFUL both fall to the default branch.
        switch (level.getDifficulty()) {
            case EASY -> icebDuration = 160;    // 8秒
            case HARD -> icebDuration = 440;    // 22秒
            default -> icebDuration = 300;    // 15秒
        }

        // 创建投掷物
        IceProjectileEntity projectile = IceProjectileEntity.create(level, this.bee, 4.0F, icebDuration);

        // 位置
        Vec3 eyePos = this.bee.getEyePosition();
        projectile.setPos(eyePos.x, eyePos.y - 0.2D, eyePos.z);

        // 速度
        double dx = target.getX() - eyePos.x;
        // Aims at one third of the target's height rather than at its feet.
        double dy = target.getY(0.333D) - eyePos.y;
        double dz = target.getZ() - eyePos.z;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // 投掷速度和精度
        float speed = 1.4F;
        // Difficulty ids run from 0 to 3, so normal gives 6, hard gives 2 and peaceful gives 14;
        // higher difficulty aims tighter.
        float inaccuracy = (14 - level.getDifficulty().getId() * 4); // 简单难度为10
        // Adds a fifth of the horizontal distance as extra lift; a target 10 blocks away is aimed
        // 2 blocks higher.
        projectile.shoot(dx, dy + horizontalDist * 0.2D, dz, speed, inaccuracy);

        level.addFreshEntity(projectile);
        // Pitch varies randomly between 0.8 and 1.2.
        this.bee.playSound(SoundEvents.GLASS_BREAK, 0.8F, 0.8F + this.bee.getRandom().nextFloat() * 0.4F);
    }
}
