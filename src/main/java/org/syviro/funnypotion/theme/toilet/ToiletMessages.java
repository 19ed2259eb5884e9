/*
 * Helpers that send toilet feature text to one player, each in a form taking a translation key
 * with arguments and a form taking a ready Component. action shows the text above the hotbar, chat
 * sends a plain chat line, and success and fail send it in green or red.
 */
package org.syviro.funnypotion.theme.toilet;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ToiletMessages {
    private ToiletMessages() {
    }

    public static void action(ServerPlayer player, String key, Object... args) {
        // The true flag sends the text as an overlay instead of into the chat log.
        player.sendSystemMessage(Component.translatable(key, args), true);
    }

    public static void action(ServerPlayer player, Component message) {
        player.sendSystemMessage(message, true);
    }

    public static void chat(ServerPlayer player, String key, Object... args) {
        player.sendSystemMessage(Component.translatable(key, args));
    }

    public static void chat(ServerPlayer player, Component message) {
        player.sendSystemMessage(message);
    }

    public static void success(ServerPlayer player, String key, Object... args) {
        player.sendSystemMessage(Component.translatable(key, args).withStyle(ChatFormatting.GREEN));
    }

    public static void success(ServerPlayer player, Component message) {
        // copy() styles a new component, so the caller's message keeps its own style.
        player.sendSystemMessage(message.copy().withStyle(ChatFormatting.GREEN));
    }

    public static void fail(ServerPlayer player, String key, Object... args) {
        player.sendSystemMessage(Component.translatable(key, args).withStyle(ChatFormatting.RED));
    }

    public static void fail(ServerPlayer player, Component message) {
        player.sendSystemMessage(message.copy().withStyle(ChatFormatting.RED));
    }
}
