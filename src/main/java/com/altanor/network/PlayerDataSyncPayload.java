/*
 * Sends a player's message settings and blacklist rules from server to client as one JSON string,
 * built by ModNetworking.syncPlayerData and decoded by handlePlayerDataSync.
 */
package com.altanor.network;

import com.altanor.CopyPaste;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerDataSyncPayload(String json) implements CustomPacketPayload {
    public static final Type<PlayerDataSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "player_data_sync"));
    /**
     * The string is passed through unchanged here; JSON parsing happens only in the client
     * handler.
     */
    public static final StreamCodec<ByteBuf, PlayerDataSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            PlayerDataSyncPayload::json,
            PlayerDataSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
