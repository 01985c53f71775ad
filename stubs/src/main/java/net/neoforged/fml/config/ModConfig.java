// Stand-in for NeoForge's ModConfig, written from the mod's calls: the kinds of config a mod keeps.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        SERVER
    }
}
