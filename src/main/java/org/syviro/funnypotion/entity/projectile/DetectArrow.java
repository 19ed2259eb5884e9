/*
 * Implements an arrow that, on the server, applies Glowing to every living entity in a tall box
 * around it on each tick, while the client draws a particle trail until the arrow lands. The glow
 * is reapplied every tick for as long as the arrow exists, including after it sticks in the
 * ground. Marked entities therefore stay lit and fade out at most 100 ticks after the arrow is
 * gone or after they leave the box.
 */
package org.syviro.funnypotion.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.entity.FunnyPotionEntities;

public class DetectArrow extends AbstractArrow {

    /**
     * Horizontal half-width of the detection box in blocks; the vertical half-height is a separate
     * fixed 100.
     */
    private static final double DETECTION_RADIUS = 20.0;
    /**
     * Glowing duration in ticks, renewed on every tick while an entity stays in range.
     */
    private static final int GLOW_DURATION = 100;

    public DetectArrow(EntityType<? extends DetectArrow> entityType, Level level) {
        super(entityType, level);
    }

    public DetectArrow(Level level, LivingEntity owner, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.DETECT_ARROW_ENTITY_TYPE.get(), owner, level, pickupItemStack, firedFromWeapon);
    }

    public DetectArrow(Level level, double x, double y, double z, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.DETECT_ARROW_ENTITY_TYPE.get(), x, y, z, level, pickupItemStack, firedFromWeapon);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide && !this.isInGround()) {
            this.level().addParticle(ParticleTypes.INSTANT_EFFECT, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        }


        if (!this.level().isClientSide) {
            // The box is 40 blocks wide on x and z and 200 blocks tall, centred on the arrow; the
            // shooter is included too if inside it.
            AABB detectionBox = new AABB(
                    this.getX() -DETECTION_RADIUS,  this.getY() - 100, this.getZ() - DETECTION_RADIUS,  // 最小坐标 (x1, y1, z1)
                    this.getX() + DETECTION_RADIUS,  this.getY() + 100, this.getZ() + DETECTION_RADIUS   // 最大坐标 (x2, y2, z2)
            );
            
            // 获取该区域内的所有 LivingEntity
            List<LivingEntity> entities = this.level().getEntitiesOfClass(
                    LivingEntity.class,
                    detectionBox
            );
            
            // 为每个实体添加发光效果
            for (LivingEntity entity : entities) {
                // Amplifier 0, with the ambient and particle flags both false, so the glow shows
                // no effect particles.
                entity.addEffect(
                        new MobEffectInstance(MobEffects.GLOWING, GLOW_DURATION, 0,
                                false, false)
                );
            }
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // The fallback pickup item is the empty stack rather than an arrow item.
        return ItemStack.EMPTY;
    }
}
