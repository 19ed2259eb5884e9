// Stand-in for NeoForge's TransactionContext: the open transaction that changes join; they are undone unless it commits.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
    /** Registers how to undo a change made in this transaction. */
    void onRollback(Runnable undo);
}
