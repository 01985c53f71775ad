// Stand-in for Minecraft's EditBox, written from the mod's calls: a one-line text field whose value
// never grows past its maximum length, with a hint shown while it is empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget {
    private static final int DEFAULT_MAX_LENGTH = 32;
    private static final int VALUE_COLOR = 0xE0E0E0;
    private static final int HINT_COLOR = 0x707070;
    /** The text starts this far inside the box's left edge. */
    private static final int TEXT_INSET = 4;

    private final Font font;
    private String value = "";
    private int maxLength = DEFAULT_MAX_LENGTH;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** The new value is cut to the current maximum length. */
    public void setValue(String value) {
        this.value = cut(value);
    }

    public String getValue() {
        return value;
    }

    /** Also cuts the value already there. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        this.value = cut(value);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    private String cut(String text) {
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        if (!value.isEmpty()) {
            graphics.drawString(font, value, x + TEXT_INSET, textY(), VALUE_COLOR, true);
        } else if (hint != null) {
            graphics.drawString(font, hint, x + TEXT_INSET, textY(), HINT_COLOR, true);
        }
    }
}
