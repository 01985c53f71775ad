/*
 * Carries a player's timer settings from client to server as three doubles plus a reset flag. The
 * server clamps each number to configured bounds before storing it, and when the flag is true it
 * ignores the numbers and restores defaults.
 */
package com.altanor.network;

import com.altanor.CopyPaste;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SettingsUpdatePayload(double startTimeSeconds, double minimumTimeSeconds, double decreaseDurationHours, boolean resetToDefaults) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SettingsUpdatePayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "settings_update")
    );
    /**
     * Values are encoded in component order: start time, minimum time, decrease duration, then the
     * reset flag.
     */
    public static final StreamCodec<ByteBuf, SettingsUpdatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE,
            SettingsUpdatePayload::startTimeSeconds,
            ByteBufCodecs.DOUBLE,
            SettingsUpdatePayload::minimumTimeSeconds,
            ByteBufCodecs.DOUBLE,
            SettingsUpdatePayload::decreaseDurationHours,
            ByteBufCodecs.BOOL,
            SettingsUpdatePayload::resetToDefaults,
            SettingsUpdatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
