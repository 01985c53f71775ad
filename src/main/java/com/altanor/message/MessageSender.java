package com.altanor.message;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Sends chat, HUD action-bar, or no feedback according to the player's selected mode. */
public final class MessageSender {

    private MessageSender() {
    }

    /**
     * OFF sends nothing and ACTION_BAR uses the overlay. Every other mode, including null, goes to
     * chat.
     */
    public static void send(ServerPlayer player, MessageMode mode, Component message) {
        if (mode == MessageMode.OFF) {
            return;
        }
        boolean overlay = mode == MessageMode.ACTION_BAR;
        player.displayClientMessage(message, overlay);
    }
}
