/*
 * Registers, on first use of the class, a codec for a payload of two UTF-8 strings on channel
 * lgf:state and one global receiver that hands each value to the listeners of its key, in their
 * order. The static block runs before the first listen returns, so the receiver exists once
 * anything listens. The map and the lists are concurrent, so the receiver can walk a list while
 * listen adds to it.
 */
package lgf.mods.core.net;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Key and value state that the server sends on channel "lgf:state", handed to listeners by key. */
public final class ModState {
    /** Listeners by key, each list in registration order. */
    private static final Map<String, List<Consumer<String>>> listeners = new ConcurrentHashMap<>();

    private record Payload(String key, String value) implements CustomPacketPayload {
        static final Type<Payload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("lgf", "state"));
        static final StreamCodec<ByteBuf, Payload> CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Payload::key,
                ByteBufCodecs.STRING_UTF8, Payload::value, Payload::new);

        @Override
        public Type<Payload> type() {
            return TYPE;
        }
    }

    static {
        PayloadTypeRegistry.clientboundPlay().register(Payload.TYPE, Payload.CODEC);
        // A key with no listener is dropped.
        ClientPlayNetworking.registerGlobalReceiver(Payload.TYPE, (payload, context) ->
                listeners.getOrDefault(payload.key(), List.of())
                        .forEach(listener -> listener.accept(payload.value())));
    }

    private ModState() {}

    public static void listen(String key, Consumer<String> listener) {
        // computeIfAbsent makes one list per key even when two first listeners race. The same
        // listener added twice runs twice.
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }
}
