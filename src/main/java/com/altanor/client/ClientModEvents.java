/*
 * Runs only on the client, on the mod event bus: at client setup the HUD settings are read from
 * their file, and the timer is added as a GUI layer whose drawing HudRenderer.render does.
 */
package com.altanor.client;

import com.altanor.CopyPaste;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/** Client start-up: reads the HUD settings file and adds the timer to the HUD. */
@EventBusSubscriber(modid = CopyPaste.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        ClientHudSettings.load();
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registered above all layers, so no other HUD element is drawn over the timer.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(CopyPaste.MOD_ID, "timer_hud"), HudRenderer::render);
    }
}
