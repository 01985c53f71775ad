// Stand-in for NeoForge's PacketDistributor, written from the mod's calls: each payload is written
// into bytes with its stream codec when sent, and read back as a new payload and handed to the
// other side's handler at that side's next tick, as a packet crosses the connection in the game.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private static final Queue<Runnable> TO_SERVER = new ArrayDeque<>();
    private static final Queue<Runnable> TO_CLIENT = new ArrayDeque<>();

    private PacketDistributor() {
    }

    /** From the client to the integrated server's one player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, false);
        for (CustomPacketPayload other : payloads) {
            send(other, false);
        }
    }

    /** The integrated server's player is the client's, so its payloads reach the client's player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, true);
        for (CustomPacketPayload other : payloads) {
            send(other, true);
        }
    }

    /**
     * Stand-in only: the server's (false) or the client's (true) part of a tick handles, in the order
     * sent, what was sent to it before; what its handlers send waits for the other side's tick.
     */
    public static void receive(boolean client) {
        Queue<Runnable> queue = client ? TO_CLIENT : TO_SERVER;
        for (int count = queue.size(); count > 0; count--) {
            queue.remove().run();
        }
    }

    // The receiving player is the one on that side when the payload arrives, as a relog may come
    // between
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(CustomPacketPayload payload, boolean toClient) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.find(payload, toClient);
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        (toClient ? TO_CLIENT : TO_SERVER).add(() -> {
            try {
                T received = registration.codec().decode(buffer);
                registration.handler().handle(received, () -> toClient ? Minecraft.getInstance().player
                        : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0));
            } finally {
                buffer.release();
            }
        });
    }
}
