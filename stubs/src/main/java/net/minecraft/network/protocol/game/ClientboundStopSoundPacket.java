// Stand-in for Minecraft's ClientboundStopSoundPacket: tells a client to stop a sound (by id, in a sound category).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(Identifier name, SoundSource source) implements Packet<ClientGamePacketListener> {
    public Identifier getName() {
        return name;
    }

    public SoundSource getSource() {
        return source;
    }
}
