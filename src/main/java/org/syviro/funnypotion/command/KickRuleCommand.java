/*
 * Builds the kick branch of the rule command: a single pvp_enabled switch stored in the public
 * static KickHandler.kickPvpEnabled field. The bare literal and the pvp_enabled literal both
 * report the flag. With a boolean argument, the command writes the field directly and reports the
 * new value.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.syviro.funnypotion.handler.football.KickHandler;

public final class KickRuleCommand {
    private KickRuleCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("kick")
                .executes(ctx -> {
                    sendKickAll(ctx.getSource());
                    return 1;
                })
                .then(Commands.literal("pvp_enabled")
                        .executes(ctx -> sendBoolean(ctx.getSource(), "pvp_enabled", KickHandler.kickPvpEnabled))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean value = BoolArgumentType.getBool(ctx, "value");
                                    // The field is assigned directly with no setter; the reply
                                    // then reads it back.
                                    KickHandler.kickPvpEnabled = value;
                                    return sendBoolean(ctx.getSource(), "pvp_enabled", KickHandler.kickPvpEnabled);
                                })));
    }

    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[fprule] kick." + key + " = " + value), true);
        return 1;
    }

    /**
     * Only one kick setting exists, so this prints a single line.
     */
    private static void sendKickAll(CommandSourceStack source) {
        sendBoolean(source, "pvp_enabled", KickHandler.kickPvpEnabled);
    }
}
