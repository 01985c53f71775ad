// Stand-in for NeoForge's PayloadRegistrar, written from the mod's calls: keeps each payload's type,
// direction, stream codec and handler for PacketDistributor.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The version is kept with each registration but never compared, and find is a static lookup over
 * every registrar; NeoForge has no such lookup in this class and checks payload versions against
 * the other side's when a connection is made.
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new HashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, false);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        if (REGISTERED.putIfAbsent(type.id(), new Registration<>(version, codec, handler, toClient)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    /** Fails for a payload never registered, or sent the way it was not registered for. */
    public static Registration<?> find(CustomPacketPayload payload, boolean toClient) {
        Registration<?> registration = REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to the "
                    + (toClient ? "client" : "server"));
        }
        return registration;
    }

    public record Registration<T extends CustomPacketPayload>(String version, StreamCodec<? super ByteBuf, T> codec,
            IPayloadHandler<T> handler, boolean toClient) {
    }
}
