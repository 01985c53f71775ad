// Stand-in for Minecraft's CommandSourceStack, written from the mod's calls: who runs a command, with
// what permission level, and where its answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    private final PrintStream console;

    private CommandSourceStack(ServerPlayer player, int permissionLevel, PrintStream console) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.console = console;
    }

    public static CommandSourceStack forPlayer(ServerPlayer player) {
        return new CommandSourceStack(player, player.getPermissionLevel(), null);
    }

    /** The server console: every permission, no player, answers in the server log. */
    public static CommandSourceStack forConsole(PrintStream console) {
        return new CommandSourceStack(null, 4, console);
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public String getTextName() {
        return player == null ? "Server" : player.getName().getString();
    }

    /**
     * This stub ignores allowLogging and only answers the source, unlike Minecraft, where
     * allowLogging also decides whether the message is broadcast to other operators and the server
     * log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) {
            player.displayClientMessage(message, false);
        } else {
            console.println("[console] " + message.toLegacyString());
        }
    }
}
