/*
 * Registers one server-to-client packet for emotion data when NeoForge fires the mod-bus payload
 * registration event, pairing its type and stream codec with the client-side handler.
 */
package org.syviro.funnypotion.network.emotion;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "funnypotion", bus = EventBusSubscriber.Bus.MOD)
public class ModNetworkRegistry {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Payloads from this registrar share the version "1", which NeoForge compares between
        // client and server when they connect.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                SyncEmotionDataPayload.TYPE,
                SyncEmotionDataPayload.STREAM_CODEC,
                SyncEmotionDataHandler::handleData
        );
    }
}
