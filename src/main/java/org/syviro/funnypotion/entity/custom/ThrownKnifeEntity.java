/*
 * Defines a thrown knife arrow that, on the server, steers toward the nearest block tagged as a
 * watermelon within 8 blocks and cuts watermelons it lands in. Each tick, before normal arrow
 * movement, it retargets and replaces its velocity with a gravity-free heading of at least 1.05
 * blocks per tick. The first block or entity hit sets trackingStopped, which is saved so a
 * reloaded knife never resumes homing. A single-count copy of the pickup item is kept in synced
 * data for the client renderer.
 */
package org.syviro.funnypotion.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.block.FunnyPotionBlockTags;
import org.syviro.funnypotion.block.custom.WatermelonCutting;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.item.FunnyPotionItems;

public class ThrownKnifeEntity extends AbstractArrow {

    /**
     * Synced one-item copy of the pickup stack, so clients can draw the right knife.
     */
    private static final EntityDataAccessor<ItemStack> RENDER_STACK = SynchedEntityData.defineId(ThrownKnifeEntity.class,
            EntityDataSerializers.ITEM_STACK);
    private static final String TRACKING_STOPPED_KEY = "TrackingStopped";
    private static final int TRACKING_RADIUS = 8;
    private static final double HOMING_SPEED = 1.05;
    private static final double MIN_HOMING_SPEED = 0.55;

    /**
     * Once true, homing is no longer run.
     */
    private boolean trackingStopped;

    public ThrownKnifeEntity(EntityType<? extends ThrownKnifeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Syncs after super so the renderer shows this stack instead of the default knife.
     */
    public ThrownKnifeEntity(Level level, LivingEntity owner, ItemStack pickupItemStack) {
        super(FunnyPotionEntities.THROWN_KNIFE.get(), owner, level, pickupItemStack, null);
        this.syncRenderStack(pickupItemStack);
    }

    public ThrownKnifeEntity(Level level, double x, double y, double z, ItemStack pickupItemStack) {
        super(FunnyPotionEntities.THROWN_KNIFE.get(), x, y, z, level, pickupItemStack, null);
        this.syncRenderStack(pickupItemStack);
    }

    @Override
    public void tick() {
        // Homing runs on the server before super.tick, so the new velocity is used for this tick's
        // move; knives stuck in the ground skip it.
        if (!this.level().isClientSide() && !this.trackingStopped && !this.isInGround()) {
            this.updateHomingMovement();
        }

        super.tick();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(FunnyPotionItems.KNIFE.get());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // Default render item until a constructor or setPickupItemStack syncs the real one.
        entityData.define(RENDER_STACK, this.getDefaultPickupItem());
    }

    @Override
    protected void setPickupItemStack(ItemStack itemStack) {
        // Any later change to the pickup stack is mirrored into the render stack.
        super.setPickupItemStack(itemStack);
        this.syncRenderStack(itemStack);
    }

    /**
     * Returns a copy so renderers can't alter synced data; if the synced stack is empty, it falls
     * back to one item of the pickup origin.
     */
    public ItemStack getRenderItemStack() {
        ItemStack synced = this.entityData.get(RENDER_STACK);
        if (!synced.isEmpty()) {
            return synced.copy();
        }
        return this.getPickupItemStackOrigin().copyWithCount(1);
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        // Only the first block hit on the server cuts; a knife that has already stopped tracking
        // just lands normally.
        if (!this.level().isClientSide() && !this.trackingStopped) {
            this.trackingStopped = true;
            this.setNoGravity(false);
            BlockPos pos = hitResult.getBlockPos();
            BlockState state = this.level().getBlockState(pos);
            if (state.is(FunnyPotionBlockTags.WATERMELONS)) {
                // Half watermelons are broken into pieces with counts 4 and 4; full ones are split
                // and drop 4 pieces.
                if (WatermelonCutting.isHalf(state)) {
                    WatermelonCutting.destroyIntoPieces(this.level(), pos, state, this.getOwner(), 4, 4);
                } else {
                    WatermelonCutting.splitFullAndDropPieces(this.level(), pos, state, this.getOwner(), 4);
                }
            }
        }
        super.onHitBlock(hitResult);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        // Runs on both sides and turns gravity back on.
        this.trackingStopped = true;
        this.setNoGravity(false);
        super.onHitEntity(hitResult);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean(TRACKING_STOPPED_KEY, this.trackingStopped);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.trackingStopped = input.getBooleanOr(TRACKING_STOPPED_KEY, false);
    }

    /**
     * Each call rescans for a target. With no target, gravity is restored and velocity is left
     * alone. Within 0.01 blocks of the centre the velocity is kept, which avoids normalising a
     * near-zero vector. Otherwise the knife flies straight at the centre at the larger of its
     * current speed and 1.05: a knife moving 1.6 keeps 1.6, and one moving 0.3 is raised to 1.05.
     */
    private void updateHomingMovement() {
        BlockPos target = this.findNearestWatermelon();
        if (target == null) {
            this.setNoGravity(false);
            return;
        }

        Vec3 targetCenter = Vec3.atCenterOf(target);
        Vec3 toTarget = targetCenter.subtract(this.position());
        if (toTarget.lengthSqr() < 1.0E-4) {
            return;
        }

        double currentSpeed = Math.max(MIN_HOMING_SPEED, this.getDeltaMovement().length());
        this.setNoGravity(true);
        this.setDeltaMovement(toTarget.normalize().scale(Math.max(currentSpeed, HOMING_SPEED)));
    }

    /**
     * Checks all 17×17×17 = 4913 blocks of a cube of radius 8 around the knife's block. Squared
     * distances from block centres are compared, and the strict less-than keeps the first one
     * found on ties; it returns null if none is found.
     */
    private BlockPos findNearestWatermelon() {
        BlockPos center = this.blockPosition();
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-TRACKING_RADIUS, -TRACKING_RADIUS, -TRACKING_RADIUS),
                center.offset(TRACKING_RADIUS, TRACKING_RADIUS, TRACKING_RADIUS))) {
            BlockState state = this.level().getBlockState(pos);
            if (!state.is(FunnyPotionBlockTags.WATERMELONS)) {
                continue;
            }

            double distance = Vec3.atCenterOf(pos).distanceToSqr(this.position());
            if (distance < bestDistance) {
                bestDistance = distance;
                // Takes an immutable copy because betweenClosed reuses one mutable position.
                bestPos = pos.immutable();
            }
        }

        return bestPos;
    }

    /**
     * Stores one item of the source, or the default knife when the source is empty.
     */
    private void syncRenderStack(ItemStack source) {
        ItemStack renderStack = source.isEmpty()
                ? this.getDefaultPickupItem()
                : source.copyWithCount(1);
        this.entityData.set(RENDER_STACK, renderStack);
    }
}
