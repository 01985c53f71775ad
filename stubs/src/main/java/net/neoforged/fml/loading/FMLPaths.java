// Stand-in for NeoForge's FMLPaths, written from the mod's calls: folders under the run folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir = Path.of(".");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Set by the host before the mod loads. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
