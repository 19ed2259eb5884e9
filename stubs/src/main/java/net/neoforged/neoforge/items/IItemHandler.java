// Stand-in for NeoForge's IItemHandler: the older item-slot access (slots, stack in a slot, taking from a slot).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Takes up to amount from the slot (only pretends when simulate) and returns what was taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
