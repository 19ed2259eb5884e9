/*
 * Builds a Brigadier command tree under the literal "toilet" that reads and changes the tunable
 * values held in ToiletRules, and lets the calling player force or clear a toilet emergency
 * through ToiletEmergencyHandler. Each rule subcommand has two branches: with no argument it
 * reports the current value, and with an argument it calls the setter and then reports the value
 * read back from the getter. All value reports go through the send helpers, which print lines of
 * the form "[fprule] toilet.<key> = <value>". The trigger branch either uses a random task spec or
 * turns three word arguments into a location, task type and tier, and fails with a usage message
 * when any name is unknown. register() only returns the builder, so the caller has to attach it to
 * a command tree.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.syviro.funnypotion.handler.toilet.ToiletEmergencyHandler;
import org.syviro.funnypotion.theme.toilet.ToiletLocationType;
import org.syviro.funnypotion.theme.toilet.ToiletLocator;
import org.syviro.funnypotion.theme.toilet.ToiletRules;
import org.syviro.funnypotion.theme.toilet.ToiletTaskType;
import org.syviro.funnypotion.theme.toilet.ToiletVariant;
import org.syviro.funnypotion.theme.toilet.ToiletVariantSelector;

/**
 * Holds only static members, and the private constructor stops it from being instantiated.
 */
public final class ToiletRuleCommand {
    private ToiletRuleCommand() {
    }

    /**
     * Running the bare "toilet" literal prints every rule value through sendAll and always returns
     * 1. The command results from the helpers are 1 on success. The trigger path returns 0 when no
     * emergency was started or when the names are invalid.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("toilet")
                .executes(context -> {
                    sendAll(context.getSource());
                    return 1;
                })
                .then(Commands.literal("enabled")
                        .executes(context -> sendBoolean(context.getSource(), "enabled", ToiletRules.isEnabled()))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(context -> {
                                    // The response reads the value back through the getter instead
                                    // of echoing the argument. This way the message shows whatever
                                    // ToiletRules actually stored after the setter ran.
                                    ToiletRules.setEnabled(BoolArgumentType.getBool(context, "value"));
                                    return sendBoolean(context.getSource(), "enabled", ToiletRules.isEnabled());
                                })))
                .then(Commands.literal("food_threshold")
                        .executes(context -> sendInt(context.getSource(), "food_threshold", ToiletRules.getFoodThreshold()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    ToiletRules.setFoodThreshold(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "food_threshold", ToiletRules.getFoodThreshold());
                                })))
                .then(Commands.literal("food_window_ticks")
                        .executes(context -> sendInt(context.getSource(), "food_window_ticks", ToiletRules.getFoodWindowTicks()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(20))
                                .executes(context -> {
                                    ToiletRules.setFoodWindowTicks(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "food_window_ticks", ToiletRules.getFoodWindowTicks());
                                })))
                .then(Commands.literal("time_limit_ticks")
                        .executes(context -> sendInt(context.getSource(), "time_limit_ticks", ToiletRules.getTimeLimitTicks()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(20))
                                .executes(context -> {
                                    ToiletRules.setTimeLimitTicks(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "time_limit_ticks", ToiletRules.getTimeLimitTicks());
                                })))
                .then(Commands.literal("use_duration_ticks")
                        .executes(context -> sendInt(context.getSource(), "use_duration_ticks", ToiletRules.getUseDurationTicks()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(20))
                                .executes(context -> {
                                    ToiletRules.setUseDurationTicks(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "use_duration_ticks", ToiletRules.getUseDurationTicks());
                                })))
                .then(Commands.literal("use_range_blocks")
                        .executes(context -> sendDouble(context.getSource(), "use_range_blocks", ToiletRules.getUseRangeBlocks()))
                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(1.0D))
                                .executes(context -> {
                                    ToiletRules.setUseRangeBlocks(DoubleArgumentType.getDouble(context, "value"));
                                    return sendDouble(context.getSource(), "use_range_blocks", ToiletRules.getUseRangeBlocks());
                                })))
                .then(Commands.literal("failure_penalty_level")
                        .executes(context -> sendInt(context.getSource(), "failure_penalty_level", ToiletRules.getFailurePenaltyLevel()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    ToiletRules.setFailurePenaltyLevel(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "failure_penalty_level", ToiletRules.getFailurePenaltyLevel());
                                })))
                .then(Commands.literal("progress_loss_on_hit_ticks")
                        .executes(context -> sendInt(context.getSource(), "progress_loss_on_hit_ticks", ToiletRules.getProgressLossOnHitTicks()))
                        .then(Commands.argument("value", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    ToiletRules.setProgressLossOnHitTicks(IntegerArgumentType.getInteger(context, "value"));
                                    return sendInt(context.getSource(), "progress_loss_on_hit_ticks", ToiletRules.getProgressLossOnHitTicks());
                                })))
                .then(Commands.literal("damage_multiplier_while_using")
                        .executes(context -> sendFloat(context.getSource(), "damage_multiplier_while_using", ToiletRules.getDamageMultiplierWhileUsing()))
                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(1.0D))
                                .executes(context -> {
                                    ToiletRules.setDamageMultiplierWhileUsing((float) DoubleArgumentType.getDouble(context, "value"));
                                    return sendFloat(context.getSource(), "damage_multiplier_while_using", ToiletRules.getDamageMultiplierWhileUsing());
                                })))
                .then(Commands.literal("debug_reveal_details")
                        .executes(context -> sendBoolean(context.getSource(), "debug_reveal_details", ToiletRules.shouldDebugRevealDetails()))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(context -> {
                                    ToiletRules.setDebugRevealDetails(BoolArgumentType.getBool(context, "value"));
                                    return sendBoolean(context.getSource(), "debug_reveal_details", ToiletRules.shouldDebugRevealDetails());
                                })))
                .then(Commands.literal("trigger")
                        .executes(context -> trigger(context.getSource()))
                        .then(Commands.argument("location", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                        locationSuggestions(), builder))
                                .then(Commands.argument("state", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                                stateSuggestions(), builder))
                                        .then(Commands.argument("tier", StringArgumentType.word())
                                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                                        tierSuggestions(), builder))
                                                .executes(context -> trigger(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "location"),
                                                        StringArgumentType.getString(context, "state"),
                                                        StringArgumentType.getString(context, "tier")))))))
                .then(Commands.literal("reset")
                        .executes(context -> reset(context.getSource())));
    }

    /**
     * The random form labels its report "random", so the output reads "[fprule]
     * toilet.trigger.random = true" or "= false".
     */
    private static int trigger(CommandSourceStack source) throws CommandSyntaxException {
        return trigger(source, ToiletLocator.ToiletTaskSpec.random(), "random");
    }

    private static int trigger(
            CommandSourceStack source,
            ToiletLocator.ToiletTaskSpec spec,
            String label) throws CommandSyntaxException {
        // getPlayerOrException throws CommandSyntaxException when the source is not a player, for
        // example the server console. The command then fails before the handler is reached. The
        // handler is called with true as its second argument, and its boolean result is both
        // printed and turned into the command result of 1 or 0.
        ServerPlayer player = source.getPlayerOrException();
        boolean triggered = ToiletEmergencyHandler.triggerEmergency(player, true, spec);
        source.sendSuccess(
                () -> Component.literal("[fprule] toilet.trigger." + label + " = " + triggered), true);
        return triggered ? 1 : 0;
    }

    /**
     * Each lookup returns an Optional. If any one of the three names is unknown, a usage failure
     * is sent and 0 is returned, and no spec is built.
     */
    private static int trigger(
            CommandSourceStack source,
            String locationName,
            String stateName,
            String tierName) throws CommandSyntaxException {
        var location = ToiletLocationType.byCommandName(locationName);
        var state = ToiletTaskType.byCommandName(stateName);
        var tier = ToiletVariantSelector.byId(tierName);
        if (location.isEmpty() || state.isEmpty() || tier.isEmpty()) {
            source.sendFailure(Component.literal(
                    "[fprule] usage: /fprule toilet trigger <surface|sky|underground> "
                            + "<normal|missing_core|monster_guarded|mixed_cores|clogged> "
                            + "<coal|iron|golden|diamond|netherite>"));
            return 0;
        }
        // The label is built from the canonical names of the matched values rather than the raw
        // input. For example, a valid "sky clogged iron" would report "[fprule]
        // toilet.trigger.sky.clogged.iron = true" when the handler starts an emergency.
        String label = location.get().commandName() + "."
                + state.get().commandName() + "." + tier.get().id();
        return trigger(source, new ToiletLocator.ToiletTaskSpec(location.get(), state.get(), tier.get()), label);
    }

    /**
     * Collects commandName() of every location type in the order values() returns them. These are
     * offered as completions for the location argument.
     */
    private static String[] locationSuggestions() {
        ToiletLocationType[] values = ToiletLocationType.values();
        String[] names = new String[values.length];
        for (int index = 0; index < values.length; index++) {
            names[index] = values[index].commandName();
        }
        return names;
    }

    /**
     * Collects the same kind of array for the task types, used as completions for the state
     * argument.
     */
    private static String[] stateSuggestions() {
        ToiletTaskType[] values = ToiletTaskType.values();
        String[] names = new String[values.length];
        for (int index = 0; index < values.length; index++) {
            names[index] = values[index].commandName();
        }
        return names;
    }

    /**
     * Collects the id of each variant in the list order of ToiletVariantSelector.variants(). These
     * are offered as completions for the tier argument.
     */
    private static String[] tierSuggestions() {
        List<ToiletVariant> variants = ToiletVariantSelector.variants();
        String[] names = new String[variants.size()];
        for (int index = 0; index < variants.size(); index++) {
            names[index] = variants.get(index).id();
        }
        return names;
    }

    /**
     * Like trigger, reset requires a player source and throws CommandSyntaxException otherwise. It
     * always reports true and returns 1, without checking whether the player had anything to
     * clear.
     */
    private static int reset(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ToiletEmergencyHandler.reset(player);
        source.sendSuccess(() -> Component.literal("[fprule] toilet.reset = true"), true);
        return 1;
    }

    /**
     * Sends one line per rule, in the same order as the subcommands in register(). A new rule has
     * to be added both here and in the tree to appear in the listing.
     */
    private static void sendAll(CommandSourceStack source) {
        sendBoolean(source, "enabled", ToiletRules.isEnabled());
        sendInt(source, "food_threshold", ToiletRules.getFoodThreshold());
        sendInt(source, "food_window_ticks", ToiletRules.getFoodWindowTicks());
        sendInt(source, "time_limit_ticks", ToiletRules.getTimeLimitTicks());
        sendInt(source, "use_duration_ticks", ToiletRules.getUseDurationTicks());
        sendDouble(source, "use_range_blocks", ToiletRules.getUseRangeBlocks());
        sendInt(source, "failure_penalty_level", ToiletRules.getFailurePenaltyLevel());
        sendInt(source, "progress_loss_on_hit_ticks", ToiletRules.getProgressLossOnHitTicks());
        sendFloat(source, "damage_multiplier_while_using", ToiletRules.getDamageMultiplierWhileUsing());
        sendBoolean(source, "debug_reveal_details", ToiletRules.shouldDebugRevealDetails());
    }

    /**
     * sendSuccess takes a supplier, so the message text is built only when it is actually sent.
     * The true flag also forwards the message to other operators. Returning 1 lets each read or
     * set lambda use this call directly as its command result.
     */
    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[fprule] toilet." + key + " = " + value), true);
        return 1;
    }

    private static int sendInt(CommandSourceStack source, String key, int value) {
        source.sendSuccess(() -> Component.literal("[fprule] toilet." + key + " = " + value), true);
        return 1;
    }

    /**
     * The float and double helpers differ only in the parameter type. The float one keeps Java's
     * float string conversion, so a stored 1.5f prints as "1.5" rather than through a widened
     * double.
     */
    private static int sendFloat(CommandSourceStack source, String key, float value) {
        source.sendSuccess(() -> Component.literal("[fprule] toilet." + key + " = " + value), true);
        return 1;
    }

    /**
     * Used for use_range_blocks. It prints values such as "3.0", because Java string concatenation
     * formats every double with a decimal part.
     */
    private static int sendDouble(CommandSourceStack source, String key, double value) {
        source.sendSuccess(() -> Component.literal("[fprule] toilet." + key + " = " + value), true);
        return 1;
    }
}
