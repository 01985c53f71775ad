/*
 * Carries one blacklist command from client to server as two UTF-8 strings: an action keyword, and
 * an argument that the server handler reads as an entity id or a rule index, depending on the
 * action.
 */
package com.altanor.network;

import com.altanor.CopyPaste;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BlacklistActionPayload(String action, String value) implements CustomPacketPayload {
    public static final Type<BlacklistActionPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "blacklist_action"));
    /**
     * Action is written before value, so both ends must share this codec for the strings to decode
     * into the right fields.
     */
    public static final StreamCodec<ByteBuf, BlacklistActionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            BlacklistActionPayload::action,
            ByteBufCodecs.STRING_UTF8,
            BlacklistActionPayload::value,
            BlacklistActionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
