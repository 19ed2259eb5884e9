// Stand-in for NeoForge's PacketDistributor: sends payloads from the server to players' clients (in-process).
package net.neoforged.neoforge.network;

import java.util.function.Supplier;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    /** The client's own player (set by the host); client-bound payloads for the server player with its UUID reach it. */
    public static volatile Supplier<Player> clientPlayer = () -> null;
    /** The server player whose client sends server-bound payloads (set by the host). */
    public static volatile Supplier<ServerPlayer> serverPlayer = () -> null;
    /** Players this close (the server's default view distance, 10 chunks) track an entity. */
    public static final double TRACKING_RANGE = 160.0;

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendTo(player, payload);
        for (CustomPacketPayload p : payloads) {
            sendTo(player, p);
        }
    }

    /** To every player tracking the entity, not the entity itself. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendTracking(entity, false, payload, payloads);
    }

    /** To every player tracking the entity, and to the entity when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendTracking(entity, true, payload, payloads);
    }

    private static void sendTracking(Entity entity, boolean self, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (!(entity.level() instanceof ServerLevel level)) {
            throw new IllegalStateException("Cannot send clientbound payloads from the client side");
        }
        for (ServerPlayer player : level.players()) {
            boolean isSelf = player == entity;
            if (isSelf ? self : player.distanceToSqr(entity) <= TRACKING_RANGE * TRACKING_RANGE) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static void sendTo(ServerPlayer target, CustomPacketPayload payload) {
        Player client = clientPlayer.get();
        Player receiver = client != null && client.getUUID().equals(target.getUUID()) ? client : null;
        NetworkRegistry.send(payload, NetworkRegistry.Flow.CLIENTBOUND, receiver, target.getName().getString());
    }
}
