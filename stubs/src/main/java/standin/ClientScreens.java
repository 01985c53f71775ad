// Part of the stand-in host: the client lines of the typed input (screen, click, type, close, hud,
// key), acting on Minecraft.getInstance() as a player at the keyboard and mouse would.
package standin;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

/**
 * Printed formats (texts are components with their legacy codes, in double quotes, unescaped;
 * numbers without a trailing ".0"):
 * <pre>
 * [screen] none                                        no screen is open
 * [screen] SettingsScreen "Settings"                   the screen's class and title
 * [widget 1] button active=true visible=true "Done"    each widget, numbered from 1 in the order
 * [widget 2] editbox active=true visible=true "10"     added; a button's message, a box's value
 * [background]                                        each time the screen's background is drawn
 * [text] x=213 y=15 color=#FFFFFF scale=1 shadow=true "Settings"
 *                                                      each string drawn, in drawing order, at its
 *                                                      top left corner in GUI pixels
 * [hud] nothing drawn                                  the layers drew no string
 * </pre>
 * The screen is drawn with the mouse at (0, 0) and no partial tick.
 */
public final class ClientScreens {
    private ClientScreens() {
    }

    /** Draws the open screen once and prints it, its widgets, its backgrounds, then the strings drawn. */
    public static void screen(PrintStream out) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            out.println("[screen] none");
            return;
        }
        out.println("[screen] " + screen.getClass().getSimpleName() + " " + quote(screen.getTitle().toLegacyString()));
        List<AbstractWidget> widgets = screen.getWidgets();
        for (int index = 0; index < widgets.size(); index++) {
            AbstractWidget widget = widgets.get(index);
            String kind = widget instanceof EditBox ? "editbox" : "button";
            String text = widget instanceof EditBox box ? box.getValue() : widget.getMessage().toLegacyString();
            out.println("[widget " + (index + 1) + "] " + kind + " active=" + widget.active
                    + " visible=" + widget.visible + " " + quote(text));
        }
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        screen.render(graphics, 0, 0, 0.0F);
        for (int count = graphics.backgrounds(); count > 0; count--) {
            out.println("[background]");
        }
        printStrings(graphics, out);
    }

    /**
     * Presses button n (from 1) of the open screen. False, with nothing run, where there is no
     * such button or it is hidden or inactive, as a click there would do nothing in the game.
     */
    public static boolean click(int n) {
        if (!(widget(n) instanceof Button button) || !button.visible || !button.active) {
            return false;
        }
        button.onPress();
        return true;
    }

    /**
     * Replaces the value of edit box n (from 1) with the text, cut to the box's maximum length.
     * False where there is no such box or it is hidden or inactive.
     */
    public static boolean type(int n, String text) {
        if (!(widget(n) instanceof EditBox box) || !box.visible || !box.active) {
            return false;
        }
        box.setValue(text);
        return true;
    }

    /** Escape: the open screen's onClose. False where no screen is open. */
    public static boolean close() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            return false;
        }
        screen.onClose();
        return true;
    }

    /** Draws the layers once, bottom one first, at the GUI size, and prints the strings drawn. */
    public static void hud(List<LayeredDraw.Layer> layers, PrintStream out) {
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        for (LayeredDraw.Layer layer : layers) {
            layer.render(graphics, DeltaTracker.ZERO);
        }
        if (graphics.drawnStrings().isEmpty()) {
            out.println("[hud] nothing drawn");
            return;
        }
        printStrings(graphics, out);
    }

    /** Only a mapping registered on RegisterKeyMappingsEvent is bound to a key the player can press. */
    public static boolean pressKey(List<KeyMapping> registered, String name) {
        for (KeyMapping mapping : registered) {
            if (mapping.getName().equals(name)) {
                mapping.press();
                return true;
            }
        }
        return false;
    }

    /** The screen's part of a client tick; nothing where no screen is open. */
    public static void tickScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.tick();
        }
    }

    private static AbstractWidget widget(int n) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null || n < 1 || n > screen.getWidgets().size()) {
            return null;
        }
        return screen.getWidgets().get(n - 1);
    }

    private static void printStrings(GuiGraphics graphics, PrintStream out) {
        for (GuiGraphics.DrawnString drawn : graphics.drawnStrings()) {
            out.println("[text] x=" + number(drawn.x()) + " y=" + number(drawn.y())
                    + " color=#" + String.format(Locale.ROOT, "%06X", drawn.color() & 0xFFFFFF)
                    + " scale=" + number(drawn.scale()) + " shadow=" + drawn.shadow() + " " + quote(drawn.text()));
        }
    }

    /** Whole numbers without a fraction; others as the float's shortest decimal, e.g. 1.5. */
    private static String number(float value) {
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    private static String quote(String text) {
        return "\"" + text + "\"";
    }
}
