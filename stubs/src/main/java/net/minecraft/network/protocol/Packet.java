// Stand-in for Minecraft's Packet: a message to the other side, handled by a listener of type T (recorded, never sent).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
