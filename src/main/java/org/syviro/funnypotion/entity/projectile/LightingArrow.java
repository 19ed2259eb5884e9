/*
 * Implements an arrow that, once stuck in the ground, calls down a lightning bolt every 20 ticks
 * on the server for as long as it remains. The bolt spawns at the block position under the arrow,
 * and a single spark particle marks each strike. The constructors only fix the entity type and
 * pass the rest to the standard arrow setup.
 */
package org.syviro.funnypotion.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.entity.FunnyPotionEntities;

public class LightingArrow extends AbstractArrow {

    public LightingArrow(EntityType<? extends LightingArrow> entityType, Level level) {
        super(entityType, level);
    }

    public LightingArrow(Level level, LivingEntity owner, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.LIGHTING_ARROW_ENTITY_TYPE.get(), owner, level, pickupItemStack, firedFromWeapon);
    }

    public LightingArrow(Level level, double x, double y, double z, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.LIGHTING_ARROW_ENTITY_TYPE.get(), x, y, z, level, pickupItemStack, firedFromWeapon);
    }

    @Override
    public void tick() {
        super.tick();
        // tickCount counts from the arrow's creation, not from landing, so the first strike comes
        // at the next multiple of 20 after impact, up to 19 ticks later.
        if (this.tickCount % 20 == 0 && this.isInGround()) {
            // The casts to ServerLevel below rely on this server-only guard.
            if (!this.level().isClientSide) {
                // 在箭的位置生成闪电
                EntityType.LIGHTNING_BOLT.spawn(
                    (ServerLevel) this.level(),
                    this.getOnPos(),
                    EntitySpawnReason.COMMAND
                );
                ((ServerLevel) this.level()).sendParticles(ParticleTypes.ELECTRIC_SPARK, this.getX(), this.getY(), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // The fallback pickup item is the empty stack.
        return ItemStack.EMPTY;
    }
}
