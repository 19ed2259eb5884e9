/*
 * Drives the server side of the slide move once per server tick for every online player. Each
 * player's slide state is read from attached data, its speed multiplier is set from the Drive
 * Slide effect amplifier, and the state is then ticked. While the slide is active, the handler
 * forces the player's horizontal velocity, knocks back nearby living entities and, with the
 * effect, carves out blocks around the player. Slide status is sent to the player and everyone
 * tracking them when the state asks for a sync and again when the slide ends.
 */
package org.syviro.funnypotion.handler.football;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.effect.custom.DriveSlideEffect;
import org.syviro.funnypotion.network.slide.SlideSyncPayload;

@EventBusSubscriber(modid = "funnypotion")
public class SlideHandler {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The state is captured before tick() so an active-to-inactive change made during this
        // tick can be caught at the end.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            SlideAnimationState state = player.getData(FunnyPotionData.SLIDE_ANIMATION);
            boolean wasActive = state.isActive();

            // The multiplier is refreshed every tick and falls back to 1.0 once the effect is
            // gone, so an expired effect stops boosting the slide.
            boolean hasDriveSlide = player.hasEffect(FunnyPotionEffects.DRIVE_SLIDE);
            if (hasDriveSlide) {
                int amplifier = player.getEffect(FunnyPotionEffects.DRIVE_SLIDE).getAmplifier();
                state.setSpeedMultiplier(DriveSlideEffect.getSpeedMultiplier(amplifier));
            } else {
                state.setSpeedMultiplier(1.0);
            }

            state.tick();

            if (state.isActive()) {
                Vec3 velocity = state.getSlideVelocity();
                // Only the horizontal parts are replaced, so the vertical velocity still carries
                // gravity and jumps; hurtMarked makes the server push the new velocity to the
                // client.
                player.setDeltaMovement(velocity.x, player.getDeltaMovement().y, velocity.z);
                player.hurtMarked = true;

                // Blocks are cleared on even slide ticks only (2, 4, 6, ...), which halves the
                // block-breaking work.
                if (hasDriveSlide && state.getSlideTicks() % 2 == 0) {
                    int amplifier = player.getEffect(FunnyPotionEffects.DRIVE_SLIDE).getAmplifier();
                    int radius = DriveSlideEffect.getDestroyRadius(amplifier);
                    destroyUpperHemisphere(player, radius);
                }

                // The hit box reaches 0.5 blocks past the player on every side.
                AABB playerBox = player.getBoundingBox().inflate(0.5);
                for (LivingEntity entity : player.level().getEntitiesOfClass(
                        LivingEntity.class, playerBox,
                        e -> e != player && e.isAlive())) {
                    // Each hit entity is launched 2 blocks per tick along the slide direction with
                    // a 0.3 upward lift, and its old velocity is replaced.
                    Vec3 knockback = state.getSlideDirection().normalize().scale(2.0)
                            .add(0, 0.3, 0);
                    entity.setDeltaMovement(knockback);
                    entity.hurtMarked = true;
                }

                // The sound plays once, on the first slide tick; a null player argument means the
                // sliding player hears it as well.
                if (state.getSlideTicks() == 1) {
                    player.level().playSound(
                            null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS,
                            0.5f, 1.5f);
                }

                // This sync runs only while the slide is active, so the end of a slide is reported
                // separately below.
                if (state.needsSync()) {
                    PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                            player,
                            new SlideSyncPayload(player.getId(), state.isActive()));
                    state.clearSyncFlag();
                }
            }

            // This check sits outside the active branch because that branch is skipped once the
            // slide has stopped.
            if (wasActive && !state.isActive()) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                        player,
                        new SlideSyncPayload(player.getId(), false));
            }
        }
    }

    /**
     * Destroys every breakable block within radius of the player's block position, from foot level
     * upward (dy starts at 0). For radius 2, the block at (2,0,0) is kept in range because 4 ≤ 4,
     * while the block at (2,1,0) is skipped because 5 > 4.
     */
    private static void destroyUpperHemisphere(ServerPlayer player, int radius) {
        BlockPos center = player.blockPosition();
        int radiusSq = radius * radius;
        ServerLevel level = player.level();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = 0; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSq) {
                        continue;
                    }
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState blockState = level.getBlockState(pos);
                    // Skip air and unbreakable blocks (negative destroy speed)
                    if (blockState.isAir() || blockState.getDestroySpeed(level, pos) < 0) {
                        continue;
                    }
                    // The false argument drops no items, and the player is passed in as the
                    // breaking entity.
                    level.destroyBlock(pos, false, player);
                }
            }
        }
    }
}
