/*
 * Pushes a player's timer state and timer settings from server to client in one packet.
 * ModNetworking.syncTimer fills the first three values from the running timer and the last three
 * from the player's settings, and the client handler copies all six into ClientTimerState.
 */
package com.altanor.network;

import com.altanor.CopyPaste;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TimerSyncPayload(double maximumTime, double remainingTime, boolean enabled, double startTimeSeconds, double minimumTimeSeconds, double decreaseDurationHours) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<TimerSyncPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "timer_sync")
    );
    /**
     * The codec writes the five doubles and one boolean in component order, so the constructor,
     * syncTimer and handleTimerSync must all keep this order.
     */
    public static final StreamCodec<ByteBuf, TimerSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE,
            TimerSyncPayload::maximumTime,
            ByteBufCodecs.DOUBLE,
            TimerSyncPayload::remainingTime,
            ByteBufCodecs.BOOL,
            TimerSyncPayload::enabled,
            ByteBufCodecs.DOUBLE,
            TimerSyncPayload::startTimeSeconds,
            ByteBufCodecs.DOUBLE,
            TimerSyncPayload::minimumTimeSeconds,
            ByteBufCodecs.DOUBLE,
            TimerSyncPayload::decreaseDurationHours,
            TimerSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
