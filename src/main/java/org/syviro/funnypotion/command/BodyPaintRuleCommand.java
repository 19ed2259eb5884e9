/*
 * Builds the body_paint branch of the rule command with two boolean switches, and the bare literal
 * reports both. enabled goes through BodyPaintHandler's getter and setter, while debug reads and
 * writes the public static enabled field on BodyPaintDebugRenderer directly. Each reply is read
 * back from its source after any change.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.syviro.funnypotion.handler.bodypaint.BodyPaintDebugRenderer;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;

public final class BodyPaintRuleCommand {
    private BodyPaintRuleCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("body_paint")
                .executes(ctx -> {
                    sendBoolean(ctx.getSource(), "enabled", BodyPaintHandler.isEnabled());
                    // Debug state comes straight from the renderer's static field, not from a
                    // getter.
                    sendBoolean(ctx.getSource(), "debug", BodyPaintDebugRenderer.enabled);
                    return 1;
                })
                .then(Commands.literal("enabled")
                        .executes(ctx -> {
                            sendBoolean(ctx.getSource(), "enabled", BodyPaintHandler.isEnabled());
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean value = BoolArgumentType.getBool(ctx, "value");
                                    BodyPaintHandler.setEnabled(value);
                                    return sendBoolean(ctx.getSource(), "enabled", BodyPaintHandler.isEnabled());
                                })))
                .then(Commands.literal("debug")
                        .executes(ctx -> {
                            sendBoolean(ctx.getSource(), "debug", BodyPaintDebugRenderer.enabled);
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean value = BoolArgumentType.getBool(ctx, "value");
                                    // Direct field write: no setter or validation sits between the
                                    // command and the renderer flag.
                                    BodyPaintDebugRenderer.enabled = value;
                                    return sendBoolean(ctx.getSource(), "debug", BodyPaintDebugRenderer.enabled);
                                })));
    }

    /**
     * Formats "[fprule] body_paint.<key> = <value>" as admin feedback and returns 1, so it can end
     * an executes lambda.
     */
    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[fprule] body_paint." + key + " = " + value), true);
        return 1;
    }

}
