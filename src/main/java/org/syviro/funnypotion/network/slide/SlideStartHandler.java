package org.syviro.funnypotion.network.slide;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;

/**
 * Slide start handler.
 * Validates player is on ground and sets initial sliding direction from player's look angle.
 */
public class SlideStartHandler {

    public static void handleData(final SlideStartPayload data, final IPayloadContext context) {
        // State is read and changed on the main thread through enqueueWork.
        context.enqueueWork(() -> {
            Player player = context.player();
            // The slide always applies to the sender from the context, not to the id in the
            // payload.
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            // Every check below returns before start(). A rejected request leaves the state
            // unchanged and sends no reply or broadcast.
            SlideAnimationState state = serverPlayer.getData(FunnyPotionData.SLIDE_ANIMATION);

            // Don't start if already active or on cooldown
            if (state.isActive() || state.isOnCooldown()) return;

            // Server-side validation: must be on ground
            if (!serverPlayer.onGround()) return;

            // Server-side validation: must not be in water
            if (serverPlayer.isInWater()) return;

            // Get player's look direction for sliding direction
            Vec3 lookAngle = serverPlayer.getLookAngle();

            // Start the slide with the player's look direction
            state.start(lookAngle);

            // Broadcast sync to all tracking clients
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                serverPlayer,
                new SlideSyncPayload(serverPlayer.getId(), true)
            );
        });
    }
}
