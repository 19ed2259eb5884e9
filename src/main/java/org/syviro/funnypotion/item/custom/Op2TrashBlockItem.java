package org.syviro.funnypotion.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * The item of a tier block or of the backboard. The tier rules know these items by their block.
 */
public class Op2TrashBlockItem extends BlockItem {
    public Op2TrashBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
