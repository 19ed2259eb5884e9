// Stand-in for NeoForge's IPayloadContext: the receiving side's player and its main-thread work queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player of the receiving side: the client's own player, or the server player who sent the payload. */
    Player player();

    /** Runs the work on the receiving side's main thread; in the stand-in at once. */
    CompletableFuture<Void> enqueueWork(Runnable work);
}
