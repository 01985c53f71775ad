/*
 * Defines the key that opens the settings menu, K by default, and registers it when the client's
 * key mapping event fires on the mod bus.
 */
package com.altanor.client;

import com.altanor.CopyPaste;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** Client key bindings; their names and category are keys of the language file. */
@EventBusSubscriber(modid = CopyPaste.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyMappings {
    /**
     * The tests press it by this name, as "key key.copypaste.open_settings", so renaming the key
     * breaks them as well as the language entry.
     */
    public static final KeyMapping OPEN_SETTINGS =
            new KeyMapping("key.copypaste.open_settings", InputConstants.KEY_K, "key.categories.copypaste");

    private ModKeyMappings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SETTINGS);
    }
}
