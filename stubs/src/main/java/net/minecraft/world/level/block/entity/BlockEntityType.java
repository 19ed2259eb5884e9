// Stand-in for Minecraft's BlockEntityType: makes the block entity for the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;
    private final boolean onlyOpCanSetNbt;

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, boolean onlyOpCanSetNbt, Block... validBlocks) {
        this.factory = factory;
        this.onlyOpCanSetNbt = onlyOpCanSetNbt;
        this.validBlocks = Set.of(validBlocks);
    }

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
        this(factory, false, validBlocks);
    }

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this(factory, false, validBlocks.toArray(Block[]::new));
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public Set<Block> getValidBlocks() {
        return validBlocks;
    }

    /**
     * The flag is whatever the constructor got (false for the two shorter ones), whereas Minecraft
     * looks the type up in its own operator-only list.
     */
    public boolean onlyOpCanSetNbt() {
        return onlyOpCanSetNbt;
    }
}
