// Stand-in for Mojang's InputConstants, written from the mod's calls: the key code of the settings
// key mapping.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 75;

    private InputConstants() {
    }
}
