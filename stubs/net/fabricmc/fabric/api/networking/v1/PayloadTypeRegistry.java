// Stand-in for Fabric API's PayloadTypeRegistry (not served here): a codec per channel.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();

    private final Map<Identifier, StreamCodec<? super ByteBuf, ? extends CustomPacketPayload>>
            codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> CustomPacketPayload.Type<T> register(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Channel already registered: " + type.id());
        }
        return type;
    }

    /** Stand-in only: decodes bytes received on a channel with the codec registered for it. */
    public CustomPacketPayload decode(Identifier channel, ByteBuf bytes) {
        StreamCodec<? super ByteBuf, ? extends CustomPacketPayload> codec = codecs.get(channel);
        if (codec == null) throw new IllegalArgumentException("Unknown channel: " + channel);
        return codec.decode(bytes);
    }
}
