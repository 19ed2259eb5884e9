// Stand-in for NeoForge's ResourceHandler: indexed slots of a resource (items) with amounts, changed inside transactions.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    /** Puts up to amount of the resource into the slot; returns how much went in. */
    int insert(int index, T resource, int amount, TransactionContext transaction);

    /** Takes up to amount of the resource from the slot; returns how much came out. */
    int extract(int index, T resource, int amount, TransactionContext transaction);
}
