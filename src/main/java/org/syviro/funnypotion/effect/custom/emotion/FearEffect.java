/*
 * A fear effect with a server half and a client half. On the server, with
 * shouldApplyEffectTickThisTick choosing every fifth tick, it scans for living Monsters within a
 * radius that grows with the amplifier. The nearest visible one in front triggers near-freezing
 * slowness plus zeroed horizontal velocity; otherwise the nearest visible one behind grants a
 * short Speed burst, and each outcome removes the other's effect. On the client, a player tick
 * listener plays fake scare sounds for the local player only, spaced by a random gap kept in the
 * static nextSoundTick.
 */
package org.syviro.funnypotion.effect.custom.emotion;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.NotNull;
import org.syviro.funnypotion.effect.FunnyPotionEffects;

@EventBusSubscriber(modid = "funnypotion", value = Dist.CLIENT)
public class FearEffect extends MobEffect {
    /**
     * Game time at which the next fake sound may play. Being static, it is shared by all instances
     * and persists across worlds, so onClientPlayerTick resets it when it is too far ahead.
     */
    private static long nextSoundTick = 0L;
    private static final double BASE_SCAN_RADIUS = 8.0D;
    /**
     * Dot-product limit between the unit look vector and the unit direction to a mob: below -0.2
     * counts as behind (about 102 degrees or more off the view line), while FRONT_DOT 0.35 marks
     * in front (within about 70 degrees).
     */
    private static final double BEHIND_DOT = -0.2D;
    private static final double LOOK_DOT = 0.82D;
    private static final int FEAR_SPEED_DURATION = 25;

    private static final int FEAR_SPEED_AMPLIFIER = 2;

    private static final int PANIC_SLOW_DURATION = 30;

    /**
     * Slowness at amplifier 20 is far beyond the usual levels and effectively stops walking; the
     * tick also zeroes horizontal velocity.
     */
    private static final int PANIC_SLOW_AMPLIFIER = 20;
    private static final double FRONT_DOT = 0.35D;
    /**
     * Half-angle for isLookingAt; its cosine, about 0.574, becomes IN_FOV_DOT_MIN.
     */
    private static final double VIEW_HALF_ANGLE_DEG = 55.0D;
    public FearEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    // Server tick: a visible hostile in front freezes the player, one behind grants Speed.
    @Override
    public boolean applyEffectTick(@NotNull ServerLevel level, @NotNull LivingEntity entity, int amplifier) {
        // Every path returns true, so this method never ends the effect.
        if (!(entity instanceof ServerPlayer player) || !player.isAlive()) {
            return true;
        }

        // The radius is 8 blocks plus 1.5 per level, so amplifier 2 gives 11 blocks and a squared
        // limit of 121.
        double radius = BASE_SCAN_RADIUS + amplifier * 1.5D;
        double radiusSqr = radius * radius;

        List<Monster> hostiles = level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(radius),
                m -> m.isAlive() && player.distanceToSqr(m) <= radiusSqr);

        // The front case is checked first and returns, so a hostile in front always wins over one
        // behind.
        Monster frontTarget = hostiles.stream()
                .filter(m -> isInFront(player, m))
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);

        if (frontTarget != null) {
            player.removeEffect(MobEffects.SPEED);
            player.addEffect(new MobEffectInstance(
                    MobEffects.SLOWNESS,
                    PANIC_SLOW_DURATION,
                    PANIC_SLOW_AMPLIFIER,
                    false,
                    false,
                    true
            ));

            // Extreme slowness: freeze horizontal movement.
            Vec3 v = player.getDeltaMovement();
            // Vertical velocity is kept so jumping and falling still work, and hurtMarked sends
            // the zeroed motion to the client.
            player.setDeltaMovement(0.0D, v.y, 0.0D);
            player.hurtMarked = true;
            return true;
        }

        Monster targetBehind = hostiles.stream()
                .filter(m -> isBehind(player, m) && player.hasLineOfSight(m))
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);
        if (targetBehind == null) {
            return true;
        }

        // Hostile behind -> fear speed rush.
        player.addEffect(new MobEffectInstance(
                MobEffects.SPEED,
                FEAR_SPEED_DURATION,
                FEAR_SPEED_AMPLIFIER,
                false,
                false,
                true
        ));
        // Clearing slowness ends any freeze left over from an earlier front detection.
        player.removeEffect(MobEffects.SLOWNESS);

        return true;
    }

    private static boolean isBehind(ServerPlayer player, LivingEntity target) {
        // A mob standing at the player's exact position normalizes to a zero vector with dot 0,
        // which does not count as behind.
        Vec3 look = player.getLookAngle().normalize();
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        return look.dot(toTarget) < BEHIND_DOT;
    }

    private static boolean isInFront(ServerPlayer player, LivingEntity target) {
        Vec3 look = player.getLookAngle().normalize();
        // The direction runs eye to eye, so a tall mob at close range is judged by its head rather
        // than its feet. The cheap dot test runs before the line-of-sight ray.
        Vec3 toTarget = target.getEyePosition().subtract(player.getEyePosition()).normalize();
        return look.dot(toTarget) > FRONT_DOT && player.hasLineOfSight(target);
    }

    /**
     * A dot at or above this value means the target is inside a 110-degree cone around the view
     * line.
     */
    private static final double IN_FOV_DOT_MIN = Math.cos(Math.toRadians(VIEW_HALF_ANGLE_DEG));
    private static boolean isLookingAt(ServerPlayer player, LivingEntity target) {
        // Use eye->eye so we match what the player actually looks at.
        Vec3 eye = player.getEyePosition();
        Vec3 toTarget = target.getEyePosition().subtract(eye);
        if (toTarget.lengthSqr() < 1.0E-6D) {
            // A target at the player's own eye position counts as looked at.
            return true;
        }

        Vec3 look = player.getLookAngle().normalize();

        // Compare normalized vectors; then use dot as a cosine of the angle.
        double dot = look.dot(toTarget.normalize());
        if (dot < IN_FOV_DOT_MIN) {
            return false;
        }

        // Must be visible; otherwise it's "on screen" but still blocked.
        return player.hasLineOfSight(target);
    }

    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Re-evaluate every 5 ticks.
        return tickCount % 5 == 0;
    }

    @SubscribeEvent
    public static void onClientPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();
        // The event also fires for the integrated server's players, so only the client-side tick
        // is kept.
        if (!level.isClientSide()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        // Other players' entities on the client are skipped, so only the local player hears the
        // sounds.
        if (mc.player == null || mc.player != player) {
            return;
        }

        MobEffectInstance fear = player.getEffect(FunnyPotionEffects.FEAR);
        if (fear == null) {
            return;
        }

        long now = level.getGameTime();
        // No gap is ever longer than 140 ticks, so a larger wait comes from another world's clock.
        if (nextSoundTick - now > 140L) {
            nextSoundTick = now;
        }
        if (now < nextSoundTick) {
            return;
        }

        int amp = fear.getAmplifier();
        playFakeFearSound(level, player, amp);

        // Schedule next prank with randomness; stronger fear triggers more frequently.
        int minGap = Math.max(30, 70 - amp * 10);
        int maxGap = Math.max(minGap + 1, 140 - amp * 12);
        nextSoundTick = now + Mth.nextInt(level.getRandom(), minGap, maxGap);
    }

    private static void playFakeFearSound(Level level, Player player, int amplifier) {
        // Three equally likely sounds: 0 is a creeper hiss, 1 is cave ambience and 2 is footsteps.
        // Volume falls in 0.8 to 1.2 and pitch in 0.9 to 1.1, though the cave sound uses a fixed
        // pitch.
        int choice = level.getRandom().nextInt(3);
        float volume = 0.8F + level.getRandom().nextFloat() * 0.4F;
        float pitch = 0.9F + level.getRandom().nextFloat() * 0.2F;

        if (choice == 0) {
            // Local-only sound so other players cannot hear the prank.
            level.playLocalSound(
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    SoundEvents.CREEPER_PRIMED,
                    SoundSource.AMBIENT,
                    volume,
                    pitch,
                    false
            );
            return;
        }

        if (choice == 1) {
            SoundEvent cave = SoundEvents.AMBIENT_CAVE.value();
            level.playLocalSound(player.getX(), player.getY(), player.getZ(), cave, SoundSource.AMBIENT, volume, 0.95F, false);
            return;
        }

        // Footsteps just behind the player to simulate being followed.
        Vec3 back = player.getLookAngle().normalize().scale(-2.5D - amplifier);
        Vec3 pos = player.position().add(back);
        BlockPos ground = BlockPos.containing(pos.x, pos.y - 1.0D, pos.z);
        SoundEvent step = level.getBlockState(ground).getSoundType(level, ground, player).getStepSound();
        level.playLocalSound(pos.x, pos.y, pos.z, step, SoundSource.PLAYERS, 0.9F, 0.9F + level.getRandom().nextFloat() * 0.25F, false);
    }
}
