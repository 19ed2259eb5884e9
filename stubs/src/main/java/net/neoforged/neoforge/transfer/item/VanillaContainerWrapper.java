// Stand-in for NeoForge's VanillaContainerWrapper: a container's slots as an item resource handler; changes are undone when the transaction is not committed.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class VanillaContainerWrapper implements ResourceHandler<ItemResource> {
    private final Container container;

    public VanillaContainerWrapper(Container container) {
        this.container = container;
    }

    @Override
    public int size() {
        return container.getContainerSize();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(container.getItem(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return container.getItem(index).getCount();
    }

    private void set(int index, ItemStack stack, TransactionContext transaction) {
        ItemStack old = container.getItem(index);
        transaction.onRollback(() -> container.setItem(index, old));
        container.setItem(index, stack);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack stack = container.getItem(index);
        if (resource.isEmpty() || amount <= 0 || !stack.isEmpty() && !resource.matches(stack)) {
            return 0;
        }
        ItemStack proto = resource.toStack(1);
        // This stub caps the amount only by the item's max stack size and never checks the
        // container's canPlaceItem or getMaxStackSize, which NeoForge's VanillaContainerWrapper
        // respects.
        int n = Math.min(amount, proto.getMaxStackSize() - stack.getCount());
        if (n > 0) {
            set(index, proto.copyWithCount(stack.getCount() + n), transaction);
        }
        return Math.max(n, 0);
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack stack = container.getItem(index);
        if (resource.isEmpty() || amount <= 0 || !resource.matches(stack)) {
            return 0;
        }
        int n = Math.min(amount, stack.getCount());
        set(index, stack.getCount() == n ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - n), transaction);
        return n;
    }
}
