// Stand-in for NeoForge's PacketDistributor, written from the mod's calls: each payload is written
// into bytes with its stream codec, read back as a new payload and handed to the other side's
// handler at once.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to the integrated server's one player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0);
        deliver(payload, false, player);
        for (CustomPacketPayload other : payloads) {
            deliver(other, false, player);
        }
    }

    /** The integrated server's player is the client's, so its payloads reach the client's player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player receiver = Minecraft.getInstance().player;
        deliver(payload, true, receiver);
        for (CustomPacketPayload other : payloads) {
            deliver(other, true, receiver);
        }
    }

    private static void deliver(CustomPacketPayload payload, boolean toClient, Player receiver) {
        handle(PayloadRegistrar.find(payload, toClient), payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> registration,
            CustomPacketPayload payload, Player receiver) {
        ByteBuf buffer = Unpooled.buffer();
        try {
            registration.codec().encode(buffer, (T) payload);
            T received = registration.codec().decode(buffer);
            registration.handler().handle(received, () -> receiver);
        } finally {
            buffer.release();
        }
    }
}
