// Stand-in for Minecraft's AbstractWidget, written from the mod's calls: what buttons and edit
// boxes share, their place on the screen, message, and active and visible switches.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /** A widget's text sits 8 pixels tall (a line without its gap) in the middle of its height. */
    private static final int TEXT_HEIGHT = 8;

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    public boolean active = true;
    public boolean visible = true;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** A hidden widget draws nothing. */
    public final void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            renderWidget(graphics);
        }
    }

    protected abstract void renderWidget(GuiGraphics graphics);

    protected int textY() {
        return y + (height - TEXT_HEIGHT) / 2;
    }
}
