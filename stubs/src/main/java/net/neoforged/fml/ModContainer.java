// Stand-in for NeoForge's ModContainer, written from the mod's calls: keeps the configs the mod
// registers, for the host to load.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /** Null where the mod registered no config of that type. */
    public ModConfigSpec getConfig(ModConfig.Type type) {
        return configs.get(type);
    }
}
