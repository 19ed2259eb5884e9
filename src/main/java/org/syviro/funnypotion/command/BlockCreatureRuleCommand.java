/*
 * Builds the block_creature branch of the rule command, reading and writing values held in
 * BlockCreatureRuleConfig. The bare literal prints all six settings. Each setting literal on its
 * own prints its current value; with a value argument it calls the matching setter, then reads the
 * getter back, so the reply shows what the config actually holds. Brigadier checks lower bounds
 * before any setter runs: at least 1 for tame_food_count, default_move_speed and pathfind_range,
 * at least 2 for snake_max_length, and at least 0.0 for attack_damage. Every handler returns 1.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.syviro.funnypotion.theme.blockcreature.BlockCreatureRuleConfig;

public final class BlockCreatureRuleCommand {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private BlockCreatureRuleCommand() {}

    /**
     * Returns an unregistered builder; it only takes effect once it is attached beneath a parent
     * command.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("block_creature")
                .executes(ctx -> {
                    sendAll(ctx.getSource());
                    return 1;
                })
                .then(Commands.literal("natural_spawn_enabled")
                        .executes(ctx -> sendBoolean(ctx.getSource(), "natural_spawn_enabled", BlockCreatureRuleConfig.isNaturalSpawnEnabled()))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean value = BoolArgumentType.getBool(ctx, "value");
                                    BlockCreatureRuleConfig.setNaturalSpawnEnabled(value);
                                    // The reply reads the getter rather than echoing value, so any
                                    // change the config applies on set is what gets reported.
                                    return sendBoolean(ctx.getSource(), "natural_spawn_enabled", BlockCreatureRuleConfig.isNaturalSpawnEnabled());
                                })))
                .then(Commands.literal("tame_food_count")
                        .executes(ctx -> sendInt(ctx.getSource(), "tame_food_count", BlockCreatureRuleConfig.getTameFoodCount()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    BlockCreatureRuleConfig.setTameFoodCount(value);
                                    return sendInt(ctx.getSource(), "tame_food_count", BlockCreatureRuleConfig.getTameFoodCount());
                                })))
                .then(Commands.literal("default_move_speed")
                        .executes(ctx -> sendInt(ctx.getSource(), "default_move_speed", BlockCreatureRuleConfig.getDefaultMoveSpeed()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    BlockCreatureRuleConfig.setDefaultMoveSpeed(value);
                                    return sendInt(ctx.getSource(), "default_move_speed", BlockCreatureRuleConfig.getDefaultMoveSpeed());
                                })))
                .then(Commands.literal("attack_damage")
                        .executes(ctx -> sendDouble(ctx.getSource(), "attack_damage", BlockCreatureRuleConfig.getAttackDamage()))
                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0D))
                                .executes(ctx -> {
                                    double value = DoubleArgumentType.getDouble(ctx, "value");
                                    BlockCreatureRuleConfig.setAttackDamage(value);
                                    return sendDouble(ctx.getSource(), "attack_damage", BlockCreatureRuleConfig.getAttackDamage());
                                })))
                .then(Commands.literal("snake_max_length")
                        .executes(ctx -> sendInt(ctx.getSource(), "snake_max_length", BlockCreatureRuleConfig.getSnakeMaxLength()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(2))
                                .executes(ctx -> {
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    BlockCreatureRuleConfig.setSnakeMaxLength(value);
                                    return sendInt(ctx.getSource(), "snake_max_length", BlockCreatureRuleConfig.getSnakeMaxLength());
                                })))
                .then(Commands.literal("pathfind_range")
                        .executes(ctx -> sendInt(ctx.getSource(), "pathfind_range", BlockCreatureRuleConfig.getPathfindRange()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    BlockCreatureRuleConfig.setPathfindRange(value);
                                    return sendInt(ctx.getSource(), "pathfind_range", BlockCreatureRuleConfig.getPathfindRange());
                                })));
    }

    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        // The message is built lazily through the supplier, and passing true lets it be broadcast
        // to other operators as admin feedback. For key tame_food_count and value 3 the line reads
        // "[fprule] block_creature.tame_food_count = 3".
        source.sendSuccess(() -> Component.literal("[fprule] block_creature." + key + " = " + value), true);
        return 1;
    }

    private static int sendInt(CommandSourceStack source, String key, int value) {
        source.sendSuccess(() -> Component.literal("[fprule] block_creature." + key + " = " + value), true);
        return 1;
    }

    /**
     * Doubles print with Java's default string conversion, so a damage of 2 shows as 2.0.
     */
    private static int sendDouble(CommandSourceStack source, String key, double value) {
        source.sendSuccess(() -> Component.literal("[fprule] block_creature." + key + " = " + value), true);
        return 1;
    }

    /**
     * Prints one line per setting in a fixed order; the 1s returned by the helpers are discarded
     * because the caller returns 1 itself.
     */
    private static void sendAll(CommandSourceStack source) {
        sendBoolean(source, "natural_spawn_enabled", BlockCreatureRuleConfig.isNaturalSpawnEnabled());
        sendInt(source, "tame_food_count", BlockCreatureRuleConfig.getTameFoodCount());
        sendInt(source, "default_move_speed", BlockCreatureRuleConfig.getDefaultMoveSpeed());
        sendDouble(source, "attack_damage", BlockCreatureRuleConfig.getAttackDamage());
        sendInt(source, "snake_max_length", BlockCreatureRuleConfig.getSnakeMaxLength());
        sendInt(source, "pathfind_range", BlockCreatureRuleConfig.getPathfindRange());
    }
}
