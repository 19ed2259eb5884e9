// Stand-in for NeoForge's ClientPacketDistributor: sends payloads from the client to the server (in-process).
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /** Handled on the server with the client's server player (PacketDistributor.serverPlayer) as the context's player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = PacketDistributor.serverPlayer.get();
        NetworkRegistry.send(payload, NetworkRegistry.Flow.SERVERBOUND, sender, "server");
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.send(p, NetworkRegistry.Flow.SERVERBOUND, sender, "server");
        }
    }
}
