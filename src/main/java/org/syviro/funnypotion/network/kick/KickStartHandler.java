/*
 * Server side of the kick action: it takes a press or release request, updates the sender's
 * KickAnimationState on the main thread, then sends the resulting state as a KickSyncPayload to
 * that player and everyone tracking them. The sync is built after start() or release() has run, so
 * clients receive the post-change values.
 */
package org.syviro.funnypotion.network.kick;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;

/**
 * Kick start/release handler.
 * Action 0: Start charging (validate and broadcast).
 * Action 1: Release charge (broadcast for kick trigger).
 */
public class KickStartHandler {

    public static void handleData(final KickStartPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            KickAnimationState state = serverPlayer.getData(FunnyPotionData.KICK_ANIMATION);

            if (data.action() == KickStartPayload.ACTION_PRESS) {
                // A press while the state is already active is ignored, so repeated presses
                // neither restart charging nor send another sync.
                if (!state.isActive()) {
                    state.start();
                    // Broadcast sync to all tracking clients
                    PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                        serverPlayer,
                        new KickSyncPayload(serverPlayer.getId(), state.getChargeLevel(),
                            state.isActive(), state.isKickTriggered(), state.getAnimationTicks())
                    );
                }
            } else if (data.action() == KickStartPayload.ACTION_RELEASE) {
                // Release always calls release() and broadcasts, with no active check. Action
                // values other than 0 and 1 match neither branch and are ignored.
                state.release();
                // Broadcast sync to all tracking clients
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                    serverPlayer,
                    new KickSyncPayload(serverPlayer.getId(), state.getChargeLevel(),
                        state.isActive(), state.isKickTriggered(), state.getAnimationTicks())
                );
            }
        });
    }
}
