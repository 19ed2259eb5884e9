// Stand-in for Minecraft's ObjectInfo: an inline object shown in text (never drawn), with a plain description.
package net.minecraft.network.chat.contents.objects;

public interface ObjectInfo {
    String description();
}
