// Stand-in for NeoForge's InvWrapper: a container seen as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container container;

    public InvWrapper(Container container) {
        this.container = container;
    }

    @Override
    public int getSlots() {
        return container.getContainerSize();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return container.getItem(slot);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = container.getItem(slot);
        int n = Math.min(amount, stack.getCount());
        if (n <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.copyWithCount(n);
        if (!simulate) {
            // Unlike NeoForge's InvWrapper, which uses removeItem then setChanged, this only calls
            // setItem.
            container.setItem(slot, stack.getCount() == n ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - n));
        }
        return taken;
    }
}
