// Stand-in for Fabric API's ClientPlayNetworking (not served here): a receiver per channel, and
// deliver, which takes the bytes a server sends.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> receivers =
            new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    public interface Context {}

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** False when the channel already has a receiver. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
            CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return receivers.putIfAbsent(type.id(), handler) == null;
    }

    /** Stand-in only: decodes bytes a server sent on a channel and hands them to its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(Identifier channel, ByteBuf bytes) {
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(channel, bytes);
        PlayPayloadHandler<CustomPacketPayload> handler =
                (PlayPayloadHandler<CustomPacketPayload>) receivers.get(channel);
        if (handler != null) handler.receive(payload, new Context() {});
    }
}
