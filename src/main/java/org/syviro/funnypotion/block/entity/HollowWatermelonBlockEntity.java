/*
 * Holds at most one item inside the block, kept at a count of one, and keeps it saved and mirrored
 * to clients. The setter, pop and clear each change the field and then call markUpdated.
 * markUpdated marks the entity dirty and, once the entity is in a level, requests a block update
 * so getUpdatePacket and getUpdateTag carry the new item to clients. Loading applies the
 * count-of-one rule again.
 */
package org.syviro.funnypotion.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.syviro.funnypotion.block.FunnyPotionBlockEntities;

/**
 * 挖空西瓜方块实体，保存西瓜内部唯一存储的物品。
 */
public class HollowWatermelonBlockEntity extends BlockEntity {
    private static final String ITEM_KEY = "Item";

    /**
     * Uses EMPTY instead of null, so every method tests with isEmpty and never needs a null check.
     */
    private ItemStack storedItem = ItemStack.EMPTY;

    public HollowWatermelonBlockEntity(BlockPos pos, BlockState blockState) {
        super(FunnyPotionBlockEntities.HOLLOW_WATERMELON_BLOCK_ENTITY.get(), pos, blockState);
    }

    /**
     * 返回内部物品的副本
     */
    public ItemStack getStoredItem() {
        // Returns a copy, so a caller that changes the returned stack cannot change the stored
        // item without going through a method that calls markUpdated.
        return this.storedItem.copy();
    }

    /**
     * 返回是否存在内部物品
     */
    public boolean hasStoredItem() {
        return !this.storedItem.isEmpty();
    }

    /**
     * 将内部存储的物品强制执行为单计数形式
     */
    public void setStoredItem(ItemStack stack) {
        // For example, passing a stack of 16 stores a single item. The caller's stack is not
        // shrunk here, so consuming the item is up to the caller.
        this.storedItem = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        this.markUpdated();
    }

    /**
     * 移除并返回内部存储的物品
     */
    public ItemStack popStoredItem() {
        if (this.storedItem.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Hands over the held stack itself without copying, because the field is replaced by EMPTY
        // on the next line.
        ItemStack result = this.storedItem;
        this.storedItem = ItemStack.EMPTY;
        this.markUpdated();
        return result;
    }

    /**
     * 清空内部存储的物品
     */
    public void clearStoredItem() {
        this.storedItem = ItemStack.EMPTY;
        this.markUpdated();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key loads as EMPTY, which matches saveAdditional writing nothing for an empty
        // slot.
        this.storedItem = input.read(ITEM_KEY, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
        if (!this.storedItem.isEmpty()) {
            // Saved data is clamped to one again, so a tag holding a count of 5 loads as 1.
            this.storedItem = this.storedItem.copyWithCount(1);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (!this.storedItem.isEmpty()) {
            output.store(ITEM_KEY, ItemStack.OPTIONAL_CODEC, this.storedItem);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same custom data as the save, so its loadAdditional reads the
        // item under the same key.
        return this.saveCustomOnly(registries);
    }

    /**
     * 标记内部存储的物品为已变更并通知客户端
     */
    private void markUpdated() {
        this.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            // Flag 2 sends the change to clients. Passing the same state as old and new leaves the
            // block unchanged and only prompts the block-entity sync. With no level yet, the
            // entity is only marked dirty.
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }
}
