// Stand-in for Minecraft's Font, written from the mod's calls: the measure that centres and anchors
// text, with every character 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    private static final int CHARACTER_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHARACTER_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
