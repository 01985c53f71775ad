// Stand-in for Minecraft's Button, written from the mod's calls: a labelled button built with
// builder and bounds, which runs its OnPress when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class Button extends AbstractWidget {
    private static final int ACTIVE_TEXT_COLOR = 0xFFFFFF;
    private static final int INACTIVE_TEXT_COLOR = 0xA0A0A0;

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }

    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Runs the action; whether a click may reach an inactive or hidden button is the caller's call. */
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + width / 2, textY(),
                active ? ACTIVE_TEXT_COLOR : INACTIVE_TEXT_COLOR);
    }
}
