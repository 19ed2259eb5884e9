// Stand-in for Minecraft's ThrownEnderpearl: a thrown pearl; where it lands, its owner is teleported and takes 5 fall damage.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownEnderpearl extends ThrowableProjectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public ThrownEnderpearl(Level level, LivingEntity owner, ItemStack item) {
        this(EntityTypes.ENDER_PEARL, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        setItem(item);
    }

    public void setItem(ItemStack item) {
        this.item = item.copyWithCount(1);
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (level() instanceof ServerLevel level) {
            Entity owner = getOwner();
            // This stub never spawns an endermite, while Minecraft's pearl has a small chance of
            // spawning one where its owner lands.
            if (owner != null && owner.level() == level && owner.isAlive()) {
                Vec3 at = result.getLocation();
                owner.teleportTo(at.x, at.y, at.z);
                owner.resetFallDistance();
                owner.hurtServer(level, damageSources().fall(), 5.0F);
                level.playSound(null, at.x, at.y, at.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            discard();
        }
    }
}
