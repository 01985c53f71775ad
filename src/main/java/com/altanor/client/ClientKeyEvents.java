/*
 * Client-only game-bus listeners: every client tick advances the local timer countdown and turns
 * queued settings-key presses into a SettingsScreen, and logging out resets both client state
 * holders.
 */
package com.altanor.client;

import com.altanor.CopyPaste;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = CopyPaste.MOD_ID, value = Dist.CLIENT)
public final class ClientKeyEvents {
    private ClientKeyEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientTimerState.clientTick();

        // Drains every queued click; presses made outside a world are consumed and dropped, so
        // they never open the screen later.
        while (ModKeyMappings.OPEN_SETTINGS.consumeClick()) {
            if (minecraft.player == null || minecraft.level == null) {
                continue;
            }

            minecraft.setScreen(new SettingsScreen());
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientTimerState.clear();
        ClientExtraState.clear();
    }
}
