/*
 * Builds a Brigadier subtree named "lightning" that reads and changes the tuning values held as
 * static state in LightningConductionHandler. Running the bare literal reports every value, a bare
 * sub-literal reports one value, and a sub-literal followed by a value calls the handler's setter
 * and then reports the value read back through its getter. Any change goes into the handler's
 * shared static state, so it affects every later use of that state in the same process. The tree
 * does nothing until a caller attaches the returned builder to a dispatcher.
 */
package org.syviro.funnypotion.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.syviro.funnypotion.handler.LightningConductionHandler;

public final class LightningRuleCommand {
	/**
	 * Every member is static, and the private constructor keeps the class from being instantiated.
	 */
	private LightningRuleCommand() {
	}

	/**
	 * Each call returns a new builder. For example, "lightning step_loss 0.5" parses 0.5 as a
	 * float, calls setStepLoss(0.5F), and sends one line with the value the getter now returns,
	 * while "lightning step_loss" only sends the current value.
	 */
	public static LiteralArgumentBuilder<CommandSourceStack> register() {
		return Commands.literal("lightning")
			.executes(ctx -> {
				sendLightningAll(ctx.getSource());
				// The bare literal reports success as 1, the same result each sub-command returns
				// through the send helpers.
				return 1;
			})
			.then(Commands.literal("start_energy")
				.executes(ctx -> sendFloat(ctx.getSource(), "start_energy", LightningConductionHandler.getStartEnergy()))
				.then(Commands.argument("value", FloatArgumentType.floatArg(0.1F))
					.executes(ctx -> {
						// floatArg(0.1F) sets a lower bound that Brigadier checks while parsing,
						// so an input like 0.05 fails with a syntax error and the setter never
						// runs.
						float value = FloatArgumentType.getFloat(ctx, "value");
						LightningConductionHandler.setStartEnergy(value);
						// The reply reads the getter instead of echoing the parsed value, so it
						// shows what the handler actually holds after the setter runs.
						return sendFloat(ctx.getSource(), "start_energy", LightningConductionHandler.getStartEnergy());
					})))
			.then(Commands.literal("step_loss")
				.executes(ctx -> sendFloat(ctx.getSource(), "step_loss", LightningConductionHandler.getStepLoss()))
				.then(Commands.argument("value", FloatArgumentType.floatArg(0.0F))
					.executes(ctx -> {
						// Zero is accepted here because the lower bound is 0.0F, unlike
						// start_energy.
						float value = FloatArgumentType.getFloat(ctx, "value");
						LightningConductionHandler.setStepLoss(value);
						return sendFloat(ctx.getSource(), "step_loss", LightningConductionHandler.getStepLoss());
					})))
			.then(Commands.literal("min_energy")
				.executes(ctx -> sendFloat(ctx.getSource(), "min_energy", LightningConductionHandler.getMinEnergy()))
				.then(Commands.argument("value", FloatArgumentType.floatArg(0.01F))
					.executes(ctx -> {
						// The floor for min_energy is 0.01, so zero and negative values never
						// reach the setter.
						float value = FloatArgumentType.getFloat(ctx, "value");
						LightningConductionHandler.setMinEnergy(value);
						return sendFloat(ctx.getSource(), "min_energy", LightningConductionHandler.getMinEnergy());
					})))
			.then(Commands.literal("propagation_interval_ticks")
				.executes(ctx -> sendInt(ctx.getSource(), "propagation_interval_ticks", LightningConductionHandler.getPropagationIntervalTicks()))
				.then(Commands.argument("value", IntegerArgumentType.integer(1))
					.executes(ctx -> {
						// integer(1) rejects 0 and negatives while parsing, so the interval is at
						// least one tick.
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setPropagationIntervalTicks(value);
						return sendInt(ctx.getSource(), "propagation_interval_ticks", LightningConductionHandler.getPropagationIntervalTicks());
					})))
			.then(Commands.literal("max_wave_steps")
				.executes(ctx -> sendInt(ctx.getSource(), "max_wave_steps", LightningConductionHandler.getMaxWaveSteps()))
				.then(Commands.argument("value", IntegerArgumentType.integer(0))
					.executes(ctx -> {
						// max_wave_steps accepts 0, unlike the other count settings, which need at
						// least 1.
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setMaxWaveSteps(value);
						return sendInt(ctx.getSource(), "max_wave_steps", LightningConductionHandler.getMaxWaveSteps());
					})))
			.then(Commands.literal("max_nodes_per_tick")
				.executes(ctx -> sendInt(ctx.getSource(), "max_nodes_per_tick", LightningConductionHandler.getMaxNodesPerTick()))
				.then(Commands.argument("value", IntegerArgumentType.integer(1))
					.executes(ctx -> {
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setMaxNodesPerTick(value);
						return sendInt(ctx.getSource(), "max_nodes_per_tick", LightningConductionHandler.getMaxNodesPerTick());
					})))
			.then(Commands.literal("max_active_waves")
				.executes(ctx -> sendInt(ctx.getSource(), "max_active_waves", LightningConductionHandler.getMaxActiveWaves()))
				.then(Commands.argument("value", IntegerArgumentType.integer(1))
					.executes(ctx -> {
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setMaxActiveWaves(value);
						return sendInt(ctx.getSource(), "max_active_waves", LightningConductionHandler.getMaxActiveWaves());
					})))
			.then(Commands.literal("recharge_cooldown_ticks")
				.executes(ctx -> sendInt(ctx.getSource(), "recharge_cooldown_ticks", LightningConductionHandler.getRechargeCooldownTicks()))
				.then(Commands.argument("value", IntegerArgumentType.integer(0))
					.executes(ctx -> {
						// Both cooldown settings accept 0 as their lowest value.
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setRechargeCooldownTicks(value);
						return sendInt(ctx.getSource(), "recharge_cooldown_ticks", LightningConductionHandler.getRechargeCooldownTicks());
					})))
			.then(Commands.literal("hit_cooldown_ticks")
				.executes(ctx -> sendInt(ctx.getSource(), "hit_cooldown_ticks", LightningConductionHandler.getHitCooldownTicks()))
				.then(Commands.argument("value", IntegerArgumentType.integer(0))
					.executes(ctx -> {
						int value = IntegerArgumentType.getInteger(ctx, "value");
						LightningConductionHandler.setHitCooldownTicks(value);
						return sendInt(ctx.getSource(), "hit_cooldown_ticks", LightningConductionHandler.getHitCooldownTicks());
					})))
			.then(Commands.literal("base_damage")
				.executes(ctx -> sendFloat(ctx.getSource(), "base_damage", LightningConductionHandler.getBaseDamage()))
				.then(Commands.argument("value", FloatArgumentType.floatArg(0.0F))
					.executes(ctx -> {
						float value = FloatArgumentType.getFloat(ctx, "value");
						LightningConductionHandler.setBaseDamage(value);
						return sendFloat(ctx.getSource(), "base_damage", LightningConductionHandler.getBaseDamage());
					})))
			.then(Commands.literal("damage_scale")
				.executes(ctx -> sendFloat(ctx.getSource(), "damage_scale", LightningConductionHandler.getDamageScale()))
				.then(Commands.argument("value", FloatArgumentType.floatArg(0.0F))
					.executes(ctx -> {
						float value = FloatArgumentType.getFloat(ctx, "value");
						LightningConductionHandler.setDamageScale(value);
						return sendFloat(ctx.getSource(), "damage_scale", LightningConductionHandler.getDamageScale());
					})))
			.then(Commands.literal("enabled")
				.executes(ctx -> sendBoolean(ctx.getSource(), "enabled", LightningConductionHandler.isEnabled()))
				.then(Commands.argument("value", BoolArgumentType.bool())
					.executes(ctx -> {
						// BoolArgumentType accepts only the words true and false.
						boolean value = BoolArgumentType.getBool(ctx, "value");
						LightningConductionHandler.setEnabled(value);
						return sendBoolean(ctx.getSource(), "enabled", LightningConductionHandler.isEnabled());
					})));
	}

	/**
	 * The value is formatted with Java string concatenation, so a float of 1 prints as "1.0".
	 * Passing true to sendSuccess also sends the message to other operators, and the supplier
	 * builds the Component only when it is needed. The returned 1 lets executes lambdas return
	 * this call directly.
	 */
	private static int sendFloat(CommandSourceStack source, String key, float value) {
		source.sendSuccess(() -> Component.literal("[fprule] lightning." + key + " = " + value), true);
		return 1;
	}

	/**
	 * Uses the same message format as sendFloat, with an int value, so the output reads the same
	 * for every type.
	 */
	private static int sendInt(CommandSourceStack source, String key, int value) {
		source.sendSuccess(() -> Component.literal("[fprule] lightning." + key + " = " + value), true);
		return 1;
	}

	/**
	 * Prints the boolean as "true" or "false" in the shared message format.
	 */
	private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
		source.sendSuccess(() -> Component.literal("[fprule] lightning." + key + " = " + value), true);
		return 1;
	}

	/**
	 * Sends twelve separate messages, one for each setting, in the same order the sub-literals are
	 * declared.
	 */
	private static void sendLightningAll(CommandSourceStack source) {
		sendFloat(source, "start_energy", LightningConductionHandler.getStartEnergy());
		sendFloat(source, "step_loss", LightningConductionHandler.getStepLoss());
		sendFloat(source, "min_energy", LightningConductionHandler.getMinEnergy());
		sendInt(source, "propagation_interval_ticks", LightningConductionHandler.getPropagationIntervalTicks());
		sendInt(source, "max_wave_steps", LightningConductionHandler.getMaxWaveSteps());
		sendInt(source, "max_nodes_per_tick", LightningConductionHandler.getMaxNodesPerTick());
		sendInt(source, "max_active_waves", LightningConductionHandler.getMaxActiveWaves());
		sendInt(source, "recharge_cooldown_ticks", LightningConductionHandler.getRechargeCooldownTicks());
		sendInt(source, "hit_cooldown_ticks", LightningConductionHandler.getHitCooldownTicks());
		sendFloat(source, "base_damage", LightningConductionHandler.getBaseDamage());
		sendFloat(source, "damage_scale", LightningConductionHandler.getDamageScale());
		sendBoolean(source, "enabled", LightningConductionHandler.isEnabled());
	}
}
