// Stand-in for NeoForge's payload network: the registered payloads, and delivery by encoding to bytes, decoding and handling in-process.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.Recorder;

public final class NetworkRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkRegistry.class);
    private static final Map<Identifier, Registration<?>> PAYLOADS = new ConcurrentHashMap<>();

    public enum Flow {
        CLIENTBOUND, SERVERBOUND
    }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Flow flow, String version) {
    }

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Flow flow, String version) {
        Registration<T> registration = new Registration<>(type, codec, handler, flow, version);
        if (PAYLOADS.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    public static Registration<?> registration(Identifier id) {
        return PAYLOADS.get(id);
    }

    /**
     * Sends a payload one way: checks it is registered for that direction, encodes it with its codec into a
     * buffer, records the send, and when there is a receiver decodes it again and calls its handler with the
     * receiver as the context's player. Codec and handler errors are logged, as the game logs them.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(CustomPacketPayload payload, Flow flow, Player receiver, String target) {
        Identifier id = payload.type().id();
        Registration<T> reg = (Registration<T>) PAYLOADS.get(id);
        if (reg == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered");
        }
        if (reg.flow() != flow) {
            throw new IllegalArgumentException("Payload " + id + " is registered " + reg.flow() + ", not " + flow);
        }
        try {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            reg.codec().encode(buf, (T) payload);
            Recorder.record("packet", flow.name().toLowerCase() + " " + id + " (" + buf.readableBytes() + " bytes) to " + target
                    + (receiver == null ? " [no receiver]" : ""));
            if (receiver == null) {
                return;
            }
            T decoded = reg.codec().decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " unread bytes");
            }
            reg.handler().handle(decoded, new Context(receiver));
        } catch (RuntimeException e) {
            Recorder.record("packet-error", id + ": " + e);
            LOGGER.error("Failed to send or handle payload {} ({})", id, flow, e);
        }
    }

    /** Forgets all registrations (for tests that start the host more than once in a process). */
    public static void reset() {
        PAYLOADS.clear();
    }
}
