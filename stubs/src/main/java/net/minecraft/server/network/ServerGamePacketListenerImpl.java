// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; what is sent to the client is recorded.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import standin.Recorder;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        Recorder.record("packet", player.getScoreboardName() + " " + packet);
    }
}
