/*
 * Client side of the slide sync: on the main thread it finds the named player in the local level
 * by entity id. It then passes the received active flag to that player's SlideAnimationState.
 */
package org.syviro.funnypotion.network.slide;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;

/**
 * Client-side handler for slide state sync.
 * Receives syncs from server for tracked players.
 */
public class SlideSyncHandler {

    public static void handleData(final SlideSyncPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player localPlayer = Minecraft.getInstance().player;
            if (localPlayer == null) return;

            // If the entity isn't loaded on this client, the lookup gives null and the sync is
            // discarded.
            Player target = (Player) localPlayer.level().getEntity(data.playerId());
            if (target == null) return;

            SlideAnimationState state = target.getData(FunnyPotionData.SLIDE_ANIMATION);
            state.applySync(data.isActive());
        });
    }
}
