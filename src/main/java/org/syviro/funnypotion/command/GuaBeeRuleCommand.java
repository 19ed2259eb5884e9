/*
 * Keeps two gua_bee settings in static fields and exposes the gua_bee branch of the rule command
 * that reads and changes them. Other code reads the values through the two static getters. The
 * fields start at true and 1 when the class loads, and nothing here saves changes. The bare
 * literal prints both values, and each setting literal prints or sets one.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class GuaBeeRuleCommand {

    private static boolean rangedRemovalEnabled = true;
    /**
     * Stays between 1 and 40 when it is set through the command.
     */
    private static int rangedAttackSpeed = 1;

    public static boolean isRangedRemovalEnabled() {
        return rangedRemovalEnabled;
    }

    public static int getRangedAttackSpeed() {
        return rangedAttackSpeed;
    }

    private GuaBeeRuleCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("gua_bee")
                .executes(ctx -> {
                    sendAll(ctx.getSource());
                    return 1;
                })
                .then(Commands.literal("ranged_removal")
                        .executes(ctx -> sendBoolean(ctx.getSource(), "ranged_removal", rangedRemovalEnabled))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    rangedRemovalEnabled = BoolArgumentType.getBool(ctx, "value");
                                    return sendBoolean(ctx.getSource(), "ranged_removal", rangedRemovalEnabled);
                                })))
                .then(Commands.literal("ranged_attack_speed")
                        .executes(ctx -> sendInt(ctx.getSource(), "ranged_attack_speed", rangedAttackSpeed))
                        .then(Commands.argument("value", IntegerArgumentType.integer(1, 40))
                                .executes(ctx -> {
                                    // The parser already limits input to 1..40, rejecting 0 or 41
                                    // before this runs; Math.max also keeps the stored value at
                                    // least 1.
                                    rangedAttackSpeed = Math.max(1, IntegerArgumentType.getInteger(ctx, "value"));
                                    return sendInt(ctx.getSource(), "ranged_attack_speed", rangedAttackSpeed);
                                })));
    }

    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[fprule] gua_bee." + key + " = " + value), true);
        return 1;
    }

    /**
     * Same reply format as sendBoolean: for value 5 the line reads "[fprule]
     * gua_bee.ranged_attack_speed = 5".
     */
    private static int sendInt(CommandSourceStack source, String key, int value) {
        source.sendSuccess(() -> Component.literal("[fprule] gua_bee." + key + " = " + value), true);
        return 1;
    }

    private static void sendAll(CommandSourceStack source) {
        sendBoolean(source, "ranged_removal", rangedRemovalEnabled);
        sendInt(source, "ranged_attack_speed", rangedAttackSpeed);
    }
}
