/*
 * Builds a Brigadier subtree named "million_pound" that reads and toggles three boolean switches
 * held as static state in MillionPoundRules. The bare literal reports all three switches. A
 * sub-literal alone reports one switch, and a sub-literal followed by true or false sets that
 * switch and then reports the value read back.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.syviro.funnypotion.theme.millionpound.MillionPoundRules;

public final class MillionPoundRuleCommand {
	private MillionPoundRuleCommand() {
	}

	/**
	 * For example, "million_pound pound_drops_enabled false" calls setPoundDropsEnabled(false) and
	 * replies with isPoundDropsEnabled(), so the reply shows the stored state rather than the
	 * input.
	 */
	public static LiteralArgumentBuilder<CommandSourceStack> register() {
		return Commands.literal("million_pound")
			.executes(ctx -> {
				sendAll(ctx.getSource());
				return 1;
			})
			.then(Commands.literal("effects_enabled")
				.executes(ctx -> sendBoolean(ctx.getSource(), "effects_enabled", MillionPoundRules.isEffectsEnabled()))
				.then(Commands.argument("value", BoolArgumentType.bool())
					.executes(ctx -> {
						// The parsed boolean goes straight to the setter, and the reply below
						// reads it back through the getter.
						MillionPoundRules.setEffectsEnabled(BoolArgumentType.getBool(ctx, "value"));
						return sendBoolean(ctx.getSource(), "effects_enabled", MillionPoundRules.isEffectsEnabled());
					})))
			.then(Commands.literal("pound_drops_enabled")
				.executes(ctx -> sendBoolean(ctx.getSource(), "pound_drops_enabled", MillionPoundRules.isPoundDropsEnabled()))
				.then(Commands.argument("value", BoolArgumentType.bool())
					.executes(ctx -> {
						MillionPoundRules.setPoundDropsEnabled(BoolArgumentType.getBool(ctx, "value"));
						return sendBoolean(ctx.getSource(), "pound_drops_enabled", MillionPoundRules.isPoundDropsEnabled());
					})))
			.then(Commands.literal("netherrack_fire_enabled")
				.executes(ctx -> sendBoolean(ctx.getSource(), "netherrack_fire_enabled", MillionPoundRules.isNetherrackFireEnabled()))
				.then(Commands.argument("value", BoolArgumentType.bool())
					.executes(ctx -> {
						MillionPoundRules.setNetherrackFireEnabled(BoolArgumentType.getBool(ctx, "value"));
						return sendBoolean(ctx.getSource(), "netherrack_fire_enabled", MillionPoundRules.isNetherrackFireEnabled());
					})));
	}

	/**
	 * Sends three messages in the order the sub-literals are declared.
	 */
	private static void sendAll(CommandSourceStack source) {
		sendBoolean(source, "effects_enabled", MillionPoundRules.isEffectsEnabled());
		sendBoolean(source, "pound_drops_enabled", MillionPoundRules.isPoundDropsEnabled());
		sendBoolean(source, "netherrack_fire_enabled", MillionPoundRules.isNetherrackFireEnabled());
	}

	/**
	 * Uses the same "[fprule]" prefix as the lightning rules but a "million_pound." key path.
	 * Passing true also sends the line to other operators, and returning 1 marks the command as
	 * successful.
	 */
	private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
		source.sendSuccess(() -> Component.literal("[fprule] million_pound." + key + " = " + value), true);
		return 1;
	}
}
