// Stand-in for Minecraft's AbstractArrow: an arrow that damages by speed, sticks in blocks and can be picked up.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private boolean inGround;
    private int life;
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack;
    public Pickup pickup = Pickup.DISALLOWED;

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        this.pickupItemStack = pickup.copy();
        this.firedFromWeapon = weapon == null ? null : weapon.copy();
        setPos(x, y, z);
    }

    private ItemStack firedFromWeapon;

    /** The bow or crossbow it was shot from, or null. */
    public ItemStack getWeaponItem() {
        return firedFromWeapon;
    }

    /** After the arrow hurt a living target (tipped arrows give their effects here). */
    protected void doPostHurtEffects(LivingEntity target) {
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickup, weapon);
        // pickup stays DISALLOWED here; Minecraft's setOwner switches it to ALLOWED when the owner
        // is a player.
        setOwner(owner);
    }

    protected abstract ItemStack getDefaultPickupItem();

    public ItemStack getPickupItemStackOrigin() {
        return pickupItemStack;
    }

    protected void setPickupItemStack(ItemStack stack) {
        this.pickupItemStack = stack.isEmpty() ? getDefaultPickupItem() : stack;
    }

    public boolean isInGround() {
        return inGround;
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double damage) {
        this.baseDamage = damage;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        super.tick();
        if (inGround) {
            // Minecraft frees a stuck arrow when the block it hit changes. Here it only checks
            // whether its own block or the one under it blocks motion.
            if (!level().getBlockState(blockPosition()).blocksMotion() && !level().getBlockState(getOnPos()).blocksMotion()) {
                inGround = false;
            } else if (++life >= 1200) {
                discard();
            }
            return;
        }
        Vec3 motion = getDeltaMovement();
        HitResult hit = findHit(motion);
        if (hit != null) {
            hitTargetOrDeflectSelf(hit);
            if (isRemoved() || inGround) {
                return;
            }
        }
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        setDeltaMovement(getDeltaMovement().scale(isInWater() ? 0.6 : 0.99));
        applyGravity();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        // No critical-arrow bonus, piercing or fire is applied here, unlike Minecraft's arrow hit.
        int damage = Mth.ceil(Math.clamp(getDeltaMovement().length() * baseDamage, 0.0, Integer.MAX_VALUE));
        Entity owner = getOwner();
        if (level() instanceof ServerLevel level
            && target.hurtServer(level, damageSources().arrow(this, owner != null ? owner : this), damage)) {
            if (target instanceof LivingEntity living) {
                doPostHurtEffects(living);
            }
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.ARROW_HIT, SoundSource.NEUTRAL, 1.0F, 1.2F);
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 at = result.getLocation();
        setPos(at.x, at.y, at.z);
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.ARROW_HIT, SoundSource.NEUTRAL, 1.0F, 1.2F);
    }
}
