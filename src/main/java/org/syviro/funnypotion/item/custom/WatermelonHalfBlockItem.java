package org.syviro.funnypotion.item.custom;

import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.custom.WatermelonBlock;

/**
 * Places its melon block cut in half. The full melon item shares the block, so this item stays out
 * of the block-to-item map and the block's item remains the full one.
 */
public class WatermelonHalfBlockItem extends BlockItem {
    public WatermelonHalfBlockItem(WatermelonBlock block, Properties properties) {
        super(block, properties);
    }

    @Override
    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = super.getPlacementState(context);
        return state == null ? null : state.setValue(WatermelonBlock.HALF, true);
    }

    @Override
    public void registerBlocks(Map<Block, Item> blockToItemMap, Item item) {
    }
}
