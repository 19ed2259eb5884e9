// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission, and where its output goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(
            Component.translatableWithFallback("permissions.requires.player", "A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(
            Component.translatableWithFallback("permissions.requires.entity", "An entity is required to run this command here"));

    /**
     * Unlike the game's stack, this one keeps no rotation, entity anchor or result callback, so
     * each stack made from it carries only these fields.
     */
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Entity entity) {
        this(source, position, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** The server console: operator level 4, no entity; its output is printed as chat lines. */
    public static CommandSourceStack console(MinecraftServer server, ServerLevel level, Vec3 position) {
        return new CommandSourceStack(CommandSource.RECORDER, position, level, 4, "Server", Component.literal("Server"), server, null);
    }

    /** A player running a command at its position with the given operator level; output goes to the player. */
    public static CommandSourceStack player(ServerPlayer player, MinecraftServer server, int permissionLevel) {
        // This source takes success output every time; the game's player source takes it only
        // while the sendCommandFeedback game rule is on.
        CommandSource out = player::sendSystemMessage;
        String name = player.getName().getString();
        return new CommandSourceStack(out, player.position(), (ServerLevel) player.level(), permissionLevel, name,
                Component.literal(name), server, player);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, entity, true);
    }

    public CommandSourceStack withPermission(int newLevel) {
        return new CommandSourceStack(source, position, level, newLevel, textName, displayName, server, entity, silent);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) {
            throw ERROR_NOT_ENTITY.create();
        }
        return entity;
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    public boolean isPlayer() {
        return entity instanceof ServerPlayer;
    }

    public String getTextName() {
        return textName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public PermissionSet permissions() {
        return PermissionSet.ofLevel(permissionLevel);
    }

    /**
     * Sends the message to this source when it takes success output. (The game also tells the other operators
     * when broadcastToAdmins is set; the stand-in host has no other operators' clients.)
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        if (source.acceptsSuccess() && !silent) {
            source.sendSystemMessage(message.get());
        }
    }

    public void sendFailure(Component message) {
        if (source.acceptsFailure() && !silent) {
            source.sendSystemMessage(message.copy().withStyle(ChatFormatting.RED));
        }
    }

    /**
     * A silent stack drops the message here; the game delivers system messages even from a silent
     * stack, straight to the player when there is one.
     */
    public void sendSystemMessage(Component message) {
        if (!silent) {
            source.sendSystemMessage(message);
        }
    }
}
