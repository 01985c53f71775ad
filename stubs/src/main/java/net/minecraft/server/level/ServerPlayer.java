// Stand-in for Minecraft's ServerPlayer, written from the mod's calls: the server's player, whose
// messages reach the person at the keyboard as chat or action-bar lines.
package net.minecraft.server.level;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PrintStream screen;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, PrintStream screen) {
        super(level, name);
        this.screen = screen;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        screen.println((overlay ? "[actionbar] " : "[chat] ") + message.toLegacyString());
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }
}
