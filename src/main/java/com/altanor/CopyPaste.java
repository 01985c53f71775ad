/*
 * Mod entry point, built by the loader with the mod event bus and container: the constructor
 * registers the attachment types and the server config spec, then adds a common-setup listener
 * that only logs a line.
 */
package com.altanor;

import com.altanor.config.ServerConfig;
import com.altanor.timer.ModAttachments;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(CopyPaste.MOD_ID)
public class CopyPaste {

    public static final String MOD_ID = "copypaste";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CopyPaste(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("=================================");
        LOGGER.info("Look & Multiply is loading...");
        LOGGER.info("=================================");

        ModAttachments.register(modEventBus);

        // SERVER type means these values are loaded with each world on the server side.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Look & Multiply common setup complete.");
    }
}
