/*
 * Runs the server-side, per-tick handling for a player with an active toilet emergency. It looks
 * for a toilet core below or at the player's feet, checks that the core can be used for this task
 * and player, and advances use progress while the player sneaks on it. Every blocked case sets the
 * state back to ACTIVE and removes one tick of progress, so progress only builds over usable
 * ticks. Reaching the configured duration calls completeSuccess, which rewards the player,
 * releases the core and clears the emergency. fail applies a penalty and clears the emergency the
 * same way.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.entity.ToiletCoreBlockEntity;
import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;

public final class ToiletUseLogic {
    /**
     * Minimum gap in game ticks between traps from one core, passed to tryTriggerTrap. At 20 ticks
     * per second this is 4 seconds.
     */
    private static final int MIXED_CORE_TRAP_COOLDOWN_TICKS = 80;

    private ToiletUseLogic() {
    }

    /**
     * Checks run in a fixed order: task type, core presence, core availability, guarding monsters,
     * sneaking and core occupancy. Only a tick that passes all of them counts toward progress.
     */
    public static void tick(ServerPlayer player, ToiletEmergencyData data) {
        if (!data.isActive() || !data.hasTarget()) {
            return;
        }

        ServerLevel level = player.level();
        // A missing-core task never looks for a core here, so progress only decays, whatever the
        // player stands on.
        if (data.taskType == ToiletTaskType.MISSING_CORE) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            return;
        }

        Optional<ToiletCoreBlockEntity> coreOptional = findCoreUnderPlayer(level, player);
        if (coreOptional.isEmpty()) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            return;
        }

        ToiletCoreBlockEntity core = coreOptional.get();
        BlockPos corePos = core.getBlockPos();
        ToiletCoreBlockEntity.UseAvailability availability = core.getUseAvailability(player.getUUID(), level.getGameTime());
        if (availability != ToiletCoreBlockEntity.UseAvailability.READY) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            // A trap fires only on a DISABLED core in a mixed-cores task while the player sneaks.
            // The cooldown in tryTriggerTrap stops it from firing every tick.
            if (availability == ToiletCoreBlockEntity.UseAvailability.DISABLED
                    && data.taskType == ToiletTaskType.MIXED_CORES
                    && player.isShiftKeyDown()
                    && core.tryTriggerTrap(level.getGameTime(), MIXED_CORE_TRAP_COOLDOWN_TICKS)) {
                triggerMixedCoreTrap(player, data);
            }
            // Shows the clogged message once a second (every 20 ticks) rather than on every tick.
            if (level.getGameTime() % 20L == 0L && availability == ToiletCoreBlockEntity.UseAvailability.CLOGGED) {
                ToiletMessages.action(player, "message.funnypotion.toilet.clogged");
            }
            return;
        }

        if (data.taskType == ToiletTaskType.MONSTER_GUARDED && ToiletMonsterSpawner.hasBlockingMonsters(level, corePos)) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            ToiletMessages.action(player, "message.funnypotion.toilet.guarded");
            return;
        }

        if (!player.isShiftKeyDown()) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            ToiletMessages.action(player, "message.funnypotion.toilet.hold_shift");
            return;
        }

        // tryStartUse is asked on every using tick. A false result is reported to the player as
        // the core being occupied.
        if (!core.tryStartUse(player.getUUID(), level.getGameTime())) {
            data.state = ToiletEmergencyState.ACTIVE;
            decayProgress(data, 1);
            ToiletMessages.action(player, "message.funnypotion.toilet.occupied");
            return;
        }

        data.state = ToiletEmergencyState.USING_TOILET;
        // Progress is capped at the use duration. With a 100-tick duration it climbs by one per
        // sneaking tick from 0 to 100, then success fires.
        data.useProgressTicks = Math.min(ToiletRules.getUseDurationTicks(), data.useProgressTicks + 1);
        spawnUseParticles(level, corePos);
        playUseSound(level, corePos);
        ToiletMonsterSpawner.maybeSpawnWhileUsing(player, data);

        if (data.useProgressTicks >= ToiletRules.getUseDurationTicks()) {
            completeSuccess(player, data, core);
        }
    }

    /**
     * The penalty and message come first. Boss bar removal and generated-core cleanup come next,
     * with data still filled in, and resetEmergency clears it last.
     */
    public static void fail(ServerPlayer player, ToiletEmergencyData data, String translationKey) {
        applyFailurePenalty(player);
        ToiletMessages.fail(player, translationKey);
        ToiletEmergencyBossBars.remove(player);
        ToiletLocator.cleanupGeneratedCores(player.level(), data);
        data.resetEmergency();
    }

    /**
     * The variant comes from the stored id, with coal as the default. Experience is four points
     * per reward level, so iron (level 2) gives 8. Rare variants also add Luck for 900 ticks with
     * amplifier rewardLevel - 1, so golden gets amplifier 2.
     */
    private static void completeSuccess(ServerPlayer player, ToiletEmergencyData data, ToiletCoreBlockEntity core) {
        ToiletVariant variant = ToiletVariantSelector.getOrDefault(data.variantId);
        if (variant.rewardLevel() > 0) {
            player.giveExperiencePoints(variant.rewardLevel() * 4);
        }
        if (variant.rare()) {
            player.addEffect(new MobEffectInstance(MobEffects.LUCK, 900, variant.rewardLevel() - 1));
        }
        core.finishUse(player.getUUID(), player.level().getGameTime());
        ToiletMessages.success(player, Component.translatable("message.funnypotion.toilet.success", Component.translatable(variant.displayNameKey())));
        ToiletEmergencyBossBars.remove(player);
        ToiletLocator.cleanupGeneratedCores(player.level(), data);
        data.resetEmergency();
    }

    /**
     * The penalty scales with the configured level, and 0 or less does nothing. At level 2 the
     * explosion has power 5.0 and no fire. MOB interaction ties block damage to the mob-griefing
     * rule. The player then gets 800 ticks of Hunger at amplifier 1, 400 of Slowness at 1, and 400
     * of Weakness at 0.
     */
    private static void applyFailurePenalty(ServerPlayer player) {
        int level = ToiletRules.getFailurePenaltyLevel();
        if (level <= 0) {
            return;
        }
        float explosionPower = 3.0f + level;
        player.level().explode(player, player.getX(), player.getY(), player.getZ(), explosionPower, false, Level.ExplosionInteraction.MOB);
        int amplifier = Math.max(0, level - 1);
        int duration = 20 * (20 + level * 10);
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, duration, amplifier));
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, duration / 2, Math.min(2, amplifier)));
        // Weakness starts at level 2, where amplifier - 1 is at least 0, so its amplifier is never
        // negative.
        if (level >= 2) {
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration / 2, Math.min(2, amplifier - 1)));
        }
    }

    /**
     * A negative amount counts as zero, and progress never drops below zero.
     */
    private static void decayProgress(ToiletEmergencyData data, int amount) {
        data.useProgressTicks = Math.max(0, data.useProgressTicks - Math.max(0, amount));
    }

    private static void triggerMixedCoreTrap(ServerPlayer player, ToiletEmergencyData data) {
        ServerLevel level = player.level();
        ToiletVariant variant = ToiletVariantSelector.getOrDefault(data.variantId);
        // Three equally likely outcomes: a blockless explosion, a trap spawn at the player, or
        // debuffs with a progress setback.
        switch (level.getRandom().nextInt(3)) {
            case 0 -> {
                // Diamond (reward 4) gives power 1.25 + 1.8 = 3.05. NONE interaction leaves blocks
                // intact.
                float explosionPower = 1.25f + variant.rewardLevel() * 0.45f;
                level.explode(player, player.getX(), player.getY(), player.getZ(), explosionPower, false, Level.ExplosionInteraction.NONE);
            }
            case 1 -> ToiletMonsterSpawner.spawnTrapAtPlayer(player, data);
            default -> {
                // For iron (reward 2): 20 * 16 = 320 ticks of Hunger at amplifier 1 and 160 ticks
                // of Slowness. Weakness is added only from golden upward.
                int duration = 20 * (8 + variant.rewardLevel() * 4);
                int amplifier = Math.max(0, variant.rewardLevel() / 2);
                player.addEffect(new MobEffectInstance(MobEffects.HUNGER, duration, amplifier));
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, duration / 2, Math.min(2, amplifier)));
                if (variant.rewardLevel() >= 3) {
                    player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration / 2, 0));
                }
                // Removes a fifth of the use duration, but at least 20 ticks, e.g. 40 for a
                // 200-tick duration.
                decayProgress(data, Math.max(20, ToiletRules.getUseDurationTicks() / 5));
            }
        }
    }

    /**
     * Paced by game time: clouds every 4 ticks, splashes every 12. Since 12 is a multiple of 4,
     * the early return never skips a splash tick.
     */
    private static void spawnUseParticles(ServerLevel level, BlockPos corePos) {
        long gameTime = level.getGameTime();
        if (gameTime % 4L != 0L) {
            return;
        }
        double x = corePos.getX() + 0.5D;
        double y = corePos.getY() + 0.90D;
        double z = corePos.getZ() + 0.5D;
        level.sendParticles(ParticleTypes.CLOUD, x, y + 0.20D, z, 2, 0.25D, 0.12D, 0.25D, 0.01D);
        if (gameTime % 12L == 0L) {
            level.sendParticles(ParticleTypes.SPLASH, x, y, z, 3, 0.20D, 0.10D, 0.20D, 0.02D);
        }
    }

    private static void playUseSound(ServerLevel level, BlockPos corePos) {
        long gameTime = level.getGameTime();
        // The whirlpool sound plays every 18 ticks, and the bucket sound on every third of those
        // (54 ticks).
        if (gameTime % 18L != 0L) {
            return;
        }
        float pitch = 0.85f + level.getRandom().nextFloat() * 0.25f;
        level.playSound(null, corePos, SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE, SoundSource.BLOCKS, 0.45f, pitch);
        if (gameTime % 54L == 0L) {
            level.playSound(null, corePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 0.35f, 0.75f + level.getRandom().nextFloat() * 0.2f);
        }
    }

    /**
     * Checks the block under the player first, then the block the player stands in, so a core
     * below takes precedence.
     */
    private static Optional<ToiletCoreBlockEntity> findCoreUnderPlayer(ServerLevel level, ServerPlayer player) {
        Optional<ToiletCoreBlockEntity> below = coreAt(level, player.blockPosition().below());
        if (below.isPresent()) {
            return below;
        }
        return coreAt(level, player.blockPosition());
    }

    private static Optional<ToiletCoreBlockEntity> coreAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Accepts a block in the TOILET_CORES tag or the FunnyPotionBlocks core block, then also
        // requires a ToiletCoreBlockEntity at that position.
        if (!state.is(ToiletConstants.TOILET_CORES) && !state.is(FunnyPotionBlocks.TOILET_CORE.get())) {
            return Optional.empty();
        }
        if (level.getBlockEntity(pos) instanceof ToiletCoreBlockEntity core) {
            return Optional.of(core);
        }
        return Optional.empty();
    }
}
