/*
 * An arrow that carries a layered stack item. A single-count copy of its pickup stack is synced to
 * clients so the renderer can show it. When an explosion hits the arrow on the server,
 * LayeredStackItem.getLayers splits the pickup stack into layers. Potion-bearing layers become
 * thrown splash potions, block items become falling blocks, and anything else becomes a dropped
 * item. Every spawned entity gets a random upward launch, and then the arrow is discarded. The
 * reflected block-state field is resolved once at class load, and a null field sends block layers
 * down the item-drop path.
 */
package org.syviro.funnypotion.entity.custom;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.custom.LayeredStackItem;

public class ArrowLayeredStackEntity extends AbstractArrow{
    /**
     * Synced item stack read by getRenderItemStack. It is kept in step with the pickup stack by
     * syncRenderStack.
     */
    private static final EntityDataAccessor<ItemStack> RENDER_STACK = SynchedEntityData.defineId(
            ArrowLayeredStackEntity.class,
            EntityDataSerializers.ITEM_STACK
    );
    /**
     * Spawn points fall within ±0.1 of the arrow on X and Z, because the offset is (random − 0.5)
     * × 0.2.
     */
    private static final float SCATTER_POS_RADIUS = 0.2F;

    /**
     * A null field means falling-block layers always drop as items instead.
     */
    private static final Field FALLING_BLOCK_STATE_FIELD = resolveFallingBlockStateField();

    public ArrowLayeredStackEntity(EntityType<? extends ArrowLayeredStackEntity> type, Level level) {
        super(type, level);
    }

    public ArrowLayeredStackEntity(Level level, LivingEntity owner, ItemStack pickupItemStack, @org.jspecify.annotations.Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.LAYERED_STACK_ARROW.get(), owner, level, pickupItemStack, firedFromWeapon);
        // Syncs the render stack from the given stack right after construction, so clients see the
        // right look from the first update.
        this.syncRenderStack(pickupItemStack);
    }

    public ArrowLayeredStackEntity(Level level, double x, double y, double z, ItemStack pickupItemStack, @org.jspecify.annotations.Nullable ItemStack firedFromWeapon) {
        super(FunnyPotionEntities.LAYERED_STACK_ARROW.get(), x, y, z, level, pickupItemStack, firedFromWeapon);
        this.syncRenderStack(pickupItemStack);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // The default is a fresh pickup item, so the synced value is never empty before the first
        // sync.
        entityData.define(RENDER_STACK, this.getDefaultPickupItem());
    }

    @Override
    protected void setPickupItemStack(ItemStack itemStack) {
        super.setPickupItemStack(itemStack);
        // Any replacement of the pickup stack also refreshes what clients render.
        this.syncRenderStack(itemStack);
    }

    /**
     * Returns a copy so callers cannot change the synced value. If the synced stack is empty, it
     * falls back to one item from the pickup stack.
     */
    public ItemStack getRenderItemStack() {
        ItemStack synced = this.entityData.get(RENDER_STACK);
        if (!synced.isEmpty()) {
            return synced.copy();
        }

        return this.getPickupItemStackOrigin().copyWithCount(1);
    }

    private void syncRenderStack(ItemStack source) {
        // An empty source is replaced with the default item. Otherwise the count is forced to 1,
        // since only the stack's look matters.
        ItemStack renderStack = source.isEmpty() ? this.getDefaultPickupItem() : source.copyWithCount(1);
        this.entityData.set(RENDER_STACK, renderStack);
    }

    @Override
    public void onExplosionHit(@org.jspecify.annotations.Nullable Entity explosionCausedBy) {
        // Entities are only spawned on the server. The client returns without discarding the
        // arrow.
        if (this.level().isClientSide()) {
            return;
        }

        // Each layer is handled in list order and empty layers are skipped. Potion contents are
        // checked before BlockItem, so a block item carrying potion contents is thrown as a splash
        // potion.
        List<ItemStack> layers = LayeredStackItem.getLayers(this.getPickupItemStackOrigin());
        ServerLevel serverLevel = (ServerLevel) this.level();
        for (ItemStack layer : layers) {
            if (layer.isEmpty()) {
                continue;
            }
            if (layer.has(DataComponents.POTION_CONTENTS)) {
                this.spawnExplodedSplashPotion(serverLevel, layer);
                continue;
            }
            if (layer.getItem() instanceof BlockItem) {
                this.spawnExplodedFallingBlock(serverLevel, layer);
                continue;
            }
            this.spawnExplodedItem(serverLevel, layer);
        }

        // The arrow is removed after all layers are spawned, so only the layers remain.
        this.discard();
    }

    private void spawnExplodedSplashPotion(ServerLevel level, ItemStack layer) {
        // The copy keeps the layer's components on a single splash potion. If potion contents did
        // not survive, that layer spawns nothing.
        ItemStack splashStack = layer.transmuteCopy(Items.SPLASH_POTION, 1);
        if (!splashStack.has(DataComponents.POTION_CONTENTS)) {
            return;
        }

        double x = this.getX() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        double y = this.getY() + 0.2D + this.random.nextDouble() * 0.2D;
        double z = this.getZ() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        ThrownSplashPotion potion = new ThrownSplashPotion(level, x, y, z, splashStack);
        // Passes on the arrow's owner, so the splash is credited to the shooter.
        potion.setOwner(this.getOwner());
        potion.setDeltaMovement(this.createExplosionScatterVelocity());
        level.addFreshEntity(potion);
    }

    private void spawnExplodedFallingBlock(ServerLevel level, ItemStack layer) {
        // Items with no block map to AIR and fall back to an item drop.
        Block block = Block.byItem(layer.getItem());
        if (block == Blocks.AIR) {
            this.spawnExplodedItem(level, layer);
            return;
        }

        FallingBlockEntity fallingBlock = new FallingBlockEntity(EntityTypes.FALLING_BLOCK, level);
        // Uses the block's default state, so any per-item state on the layer is not applied.
        BlockState state = block.defaultBlockState();
        if (FALLING_BLOCK_STATE_FIELD == null) {
            this.spawnExplodedItem(level, layer);
            return;
        }

        // The state is written through the reflected field. If that is impossible, the layer drops
        // as an item and the prepared falling block is never added to the level.
        try {
            FALLING_BLOCK_STATE_FIELD.set(fallingBlock, state);
        } catch (IllegalAccessException ignored) {
            this.spawnExplodedItem(level, layer);
            return;
        }

        double x = this.getX() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        double y = this.getY() + 0.2D + this.random.nextDouble() * 0.2D;
        double z = this.getZ() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        fallingBlock.setPos(x, y, z);
        fallingBlock.setStartPos(fallingBlock.blockPosition());
        fallingBlock.blocksBuilding = true;
        fallingBlock.setDeltaMovement(this.createExplosionScatterVelocity());
        level.addFreshEntity(fallingBlock);
    }

    private void spawnExplodedItem(ServerLevel level, ItemStack layer) {
        double x = this.getX() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        double y = this.getY() + 0.2D + this.random.nextDouble() * 0.2D;
        double z = this.getZ() + (this.random.nextDouble() - 0.5D) * SCATTER_POS_RADIUS;
        // The full layer stack is copied, count included. The default pickup delay keeps it from
        // being collected at once.
        ItemEntity itemEntity = new ItemEntity(level, x, y, z, layer.copy());
        itemEntity.setDeltaMovement(this.createExplosionScatterVelocity());
        itemEntity.setDefaultPickUpDelay();
        level.addFreshEntity(itemEntity);
    }

    /**
     * Produces a horizontal speed of 0.15–0.45 in a random direction and a vertical speed of
     * 2.35–2.70. For example, an angle of 0 and a horizontal speed of 0.3 give (0.3, y, 0).
     */
    private Vec3 createExplosionScatterVelocity() {
        double angle = this.random.nextDouble() * Math.PI * 2.0D;
        double horizontal = 0.15D + this.random.nextDouble() * 0.3D;
        double y = 2.35D + this.random.nextDouble() * 0.35D;
        return new Vec3(Math.cos(angle) * horizontal, y, Math.sin(angle) * horizontal);
    }

    private static @org.jspecify.annotations.Nullable Field resolveFallingBlockStateField() {
        try {
            // Looks up the declared field by its name, "blockState". It returns null when no field
            // has that name.
            Field field = FallingBlockEntity.class.getDeclaredField("blockState");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ignored) {
            return null;
        }
    }
}
