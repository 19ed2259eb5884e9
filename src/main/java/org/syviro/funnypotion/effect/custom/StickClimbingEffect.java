/*
 * Makes a falling entity under this effect slide slowly down any wall it touches. Each tick with
 * downward motion, it looks for side contact, first through the entity's horizontal collision flag
 * and then by probing a slightly widened box for blocks. On contact it clamps the fall speed and
 * resets fall distance. On the client it also spawns honey drip particles now and then.
 */
package org.syviro.funnypotion.effect.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

/**
 * 粘性攀岩效果
 * 当实体下落且侧面碰撞到方块时，下落速度被限制，模拟“粘住”的效果。
 * 同时在客户端产生蜂蜜粒子效果，增强视觉反馈。
 */
public class StickClimbingEffect extends MobEffect implements EnvironmentInteractable {
    // 构造函数
    public StickClimbingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        Vec3 currentMotion = entity.getDeltaMovement();

        // 1. 检测状态：只要向下移动 (Y < 0) 就尝试触发
        if (currentMotion.y < 0) {
            boolean isTouchingWall = entity.horizontalCollision;

            if (!isTouchingWall) {
                // 2. 手动扩展 AABB 检测方块支撑
                Level level = entity.level();
                // Widens the box by 0.05 on X and Z but shrinks it by 0.05 on Y, so blocks
                // directly above or below don't count and only side contact is found.
                AABB checkBox = entity.getBoundingBox().inflate(0.05, -0.05, 0.05);
                Iterable<VoxelShape> collisions = level.getBlockCollisions(entity, checkBox);
                if (collisions.iterator().hasNext()) {
                    isTouchingWall = true;
                }
            }

            // 3. 执行攀岩逻辑
            if (isTouchingWall) {
                // The downward speed is replaced rather than scaled, so a fast fall drops to a
                // 0.05 slide at once; horizontal motion is kept.
                double slideSpeed = -0.05;
                entity.setDeltaMovement(currentMotion.x, slideSpeed, currentMotion.z);
                // Resetting on every sliding tick means a long slide ends without fall damage from
                // the height above the wall.
                entity.resetFallDistance();

                Level level = entity.level();
                // Particles spawn only on the client, and only on ticks where tickCount is a
                // multiple of 10.
                if (level.isClientSide() && entity.tickCount % 10 == 0) {
                    spawnHoneyParticles(level, entity);
                }
            }
        }
    }

    private void spawnHoneyParticles(Level level, LivingEntity entity) {
        RandomSource random = entity.getRandom();

        // Two drips per call, each at a random point within the entity's width and up to 0.5 above
        // its feet; each one also has a 10% chance of an extra drip at foot level.
        for(int i = 0; i < 2; ++i) {
            double offsetX = (random.nextDouble() - 0.5) * entity.getBbWidth(); // 水平偏移
            double offsetZ = (random.nextDouble() - 0.5) * entity.getBbWidth(); // 深度偏移
            double offsetY = random.nextDouble() * 0.5;            // 高度偏移

            level.addParticle(
                    ParticleTypes.FALLING_HONEY,
                    entity.getX() + offsetX,
                    entity.getY() + offsetY,
                    entity.getZ() + offsetZ,
                    0.0D, 0.0D, 0.0D
            );

            if (random.nextFloat() < 0.1F) {
                level.addParticle(
                        ParticleTypes.FALLING_HONEY,
                        entity.getX() + offsetX,
                        entity.getY(),
                        entity.getZ() + offsetZ,
                        0.0D, 0.0D, 0.0D
                );
            }
        }
    }
}
