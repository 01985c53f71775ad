// Stand-in for Minecraft's Minecraft, written from the mod's calls: the client with its player,
// level, options, font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
    /** The GUI size of a 854 x 480 window at GUI scale 2, which screens and layers are laid out in. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the host; null outside a world. */
    public Player player;
    public Level level;
    public final Options options = new Options();
    public final Font font = new Font();
    /** Null while no screen is open. */
    public Screen screen;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Drops the open screen for the new one, laid out afresh; null closes the open screen. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}
