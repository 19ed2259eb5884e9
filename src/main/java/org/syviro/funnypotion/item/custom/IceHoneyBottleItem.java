/*
 * Plain item whose stacks hold at most 16, whatever its properties set, with no other behavior
 * added.
 */
package org.syviro.funnypotion.item.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class IceHoneyBottleItem extends Item {
    public IceHoneyBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return 16;
    }
}
