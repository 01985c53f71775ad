/*
 * Sends a player's message-display settings from client to server as a single JSON string; the
 * server parses it into ModNetworking.MessageUpdateDto.
 */
package com.altanor.network;

import com.altanor.CopyPaste;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MessageSettingsUpdatePayload(String json) implements CustomPacketPayload {
    public static final Type<MessageSettingsUpdatePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "message_settings_update"));
    /**
     * The JSON is not checked here; malformed text fails later, when the server handler parses it.
     */
    public static final StreamCodec<ByteBuf, MessageSettingsUpdatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            MessageSettingsUpdatePayload::json,
            MessageSettingsUpdatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
