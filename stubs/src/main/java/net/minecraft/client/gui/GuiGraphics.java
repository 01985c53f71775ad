// Stand-in for Minecraft's GuiGraphics, written from the mod's calls: instead of pixels it records
// each string drawn, where it lands after the pose, in what colour, size and shadow.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    /**
     * A string as drawn: its text (components with their legacy codes), its top left corner in GUI
     * pixels, its colour as given and the pose's scale at the time.
     */
    public record DrawnString(String text, float x, float y, int color, float scale, boolean shadow) {
    }

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final List<DrawnString> drawn = new ArrayList<>();
    private int backgrounds;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new DrawnString(text, pose.transformX(x), pose.transformY(y), color, pose.scale(), shadow));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.toLegacyString(), x, y, color, shadow);
    }

    /** Centred on x by the font's measure; centred text always has a shadow, as in the game. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.toLegacyString(), x - font.width(text) / 2, y, color, true);
    }

    /** Stand-in only: a screen's background, blurred and darkened, drawn once more this frame. */
    public void drawBackground() {
        backgrounds++;
    }

    public int backgrounds() {
        return backgrounds;
    }

    public List<DrawnString> drawnStrings() {
        return Collections.unmodifiableList(drawn);
    }
}
