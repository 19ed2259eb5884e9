/*
 * Holds an ordered stack of item layers, capped at 64, where index 0 is the bottom and the last
 * element is the top. addLayer pushes a layer, popLayer removes the top, and setLayers replaces
 * the whole list, trimming it to 64 and dropping empty stacks. Each of these calls markUpdated to
 * mark the entity dirty and sync it. Saving, loading and the client update tag all use the same
 * "Layers" list.
 */
package org.syviro.funnypotion.block.entity;

import java.util.ArrayList;
import java.util.List;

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
 * 层叠合成台方块实体
 * <p>
 * 跟踪当前堆叠的物品层、 强制执行 64 层上限并在客户端和服务器之间同步数据.
 * </p>
 */
public class LayeredStackTableBlockEntity extends BlockEntity {
    private static final String LAYERS_KEY = "Layers";
    private static final int MAX_LAYERS = 64;

    /**
     * The shown mutators and loadAdditional never insert an empty stack, so every entry is a real
     * layer.
     */
    private final List<ItemStack> layers = new ArrayList<>();

    public LayeredStackTableBlockEntity(BlockPos pos, BlockState state) {
        super(FunnyPotionBlockEntities.LAYERED_STACK_TABLE_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * 返回堆栈高度上限。
     */
    public int maxLayers() {
        return MAX_LAYERS;
    }

    /**
     * 返回判断堆栈是否已达到最大高度
     */
    public boolean isFull() {
        return this.layers.size() >= MAX_LAYERS;
    }

    /**
     * 返回当前堆栈层的防御性副本
     */
    public List<ItemStack> getLayers() {
        // The list is an unmodifiable copy, but the ItemStack objects inside it are the same ones
        // the entity holds.
        return List.copyOf(this.layers);
    }

    /**
     * 替换当前堆栈层
     */
    public void setLayers(List<ItemStack> newLayers) {
        this.layers.clear();
        // The cap is applied before empties are filtered out. For example, 70 entries with 2
        // empties among the first 64 yield 62 layers, not 64.
        int limit = Math.min(MAX_LAYERS, newLayers.size());
        for (int i = 0; i < limit; i++) {
            ItemStack stack = newLayers.get(i);
            if (!stack.isEmpty()) {
                this.layers.add(stack.copy());
            }
        }
        this.markUpdated();
    }

    /**
     * 向堆栈添加一层新层
     */
    public boolean addLayer(ItemStack stack) {
        if (stack.isEmpty() || this.isFull()) {
            return false;
        }
        // A whole stack counts as one layer whatever its count.
        this.layers.add(stack.copy());
        this.markUpdated();
        return true;
    }

    /**
     * 从堆栈中删除顶层
     */
    public ItemStack popLayer() {
        if (this.layers.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Removes the last element, which is the top. The held stack is returned directly because
        // the list no longer references it.
        ItemStack removed = this.layers.remove(this.layers.size() - 1);
        this.markUpdated();
        return removed;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The list is cleared before reading, so a save with no "Layers" key loads as an empty
        // stack.
        this.layers.clear();
        input.read(LAYERS_KEY, ItemStack.CODEC.listOf()).ifPresent(savedLayers -> {
            int limit = Math.min(MAX_LAYERS, savedLayers.size());
            for (int i = 0; i < limit; i++) {
                ItemStack stack = savedLayers.get(i);
                if (!stack.isEmpty()) {
                    this.layers.add(stack.copy());
                }
            }
        });
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Nothing is written when the stack is empty. loadAdditional clears the list first, so the
        // empty state survives a save and load.
        if (!this.layers.isEmpty()) {
            output.store(LAYERS_KEY, ItemStack.CODEC.listOf(), this.layers);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same "Layers" key that loadAdditional reads.
        return this.saveCustomOnly(registries);
    }

    public boolean hasLayers() {
        return !this.layers.isEmpty();
    }

    /**
     * 通过同步更新和脏标志来反映层堆栈。
     */
    private void markUpdated() {
        this.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            // Flag 2 notifies clients while keeping the same block state.
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }
}
