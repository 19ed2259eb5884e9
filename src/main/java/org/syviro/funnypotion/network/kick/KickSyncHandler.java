/*
 * Client side of the kick sync: on the main thread it finds the player the server named by entity
 * id in the local level. It then overwrites that player's KickAnimationState with the four
 * received values.
 */
package org.syviro.funnypotion.network.kick;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;

/**
 * Client-side handler for kick state sync.
 * Receives syncs from server for tracked players.
 */
public class KickSyncHandler {

    public static void handleData(final KickSyncPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player localPlayer = Minecraft.getInstance().player;
            if (localPlayer == null) return;

            // A null lookup means the entity isn't loaded on this client; the update is then
            // discarded, not queued for later.
            Player target = (Player) localPlayer.level().getEntity(data.playerId());
            if (target == null) return;

            KickAnimationState state = target.getData(FunnyPotionData.KICK_ANIMATION);
            state.applySync(data.chargeLevel(), data.isActive(), data.kickTriggered(), data.animationTicks());
        });
    }
}
