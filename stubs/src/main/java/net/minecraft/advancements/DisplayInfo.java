// Stand-in for Minecraft's DisplayInfo: how an advancement shows: icon, title, description, background, frame, toast, chat, hidden.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public record DisplayInfo(Item icon, Component title, Component description, Optional<Identifier> background, AdvancementType type,
                          boolean showToast, boolean announceChat, boolean hidden) {
    public boolean shouldAnnounceChat() {
        return announceChat;
    }
}
