/*
 * Registers the whole "/copypaste" command tree when the server fires RegisterCommandsEvent. Most
 * executors follow the same sequence: read the calling player's PlayerTimerData attachment, change
 * the timer through TimerManager or change the PlayerSettings stored inside it, then send the
 * result to that player's client with ModNetworking.syncTimer, and finally reply in chat. The
 * timer and its settings live in one attachment, so one sync call sends both. The blacklist and
 * messages branches are built by BlacklistCommands and MessageCommands and attached under the same
 * root.
 */
package com.altanor.command;

import com.altanor.CopyPaste;
import com.altanor.network.ModNetworking;
import com.altanor.timer.ModAttachments;
import com.altanor.timer.PlayerSettings;
import com.altanor.timer.PlayerTimerData;
import com.altanor.timer.TimerManager;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The annotation lets the event bus find and subscribe the static registerCommands method without
 * any manual registration call.
 */
@EventBusSubscriber(modid = CopyPaste.MOD_ID)
public final class CopyPasteCommands {
    private CopyPasteCommands() {
    }

    /**
     * Runs each time commands are registered, and rebuilds the tree from scratch on every call.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("copypaste")
                        .then(Commands.literal("toggle")
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);

                                    // toggle returns the state after the flip, and that value
                                    // picks the colour and text of the reply.
                                    boolean enabled = TimerManager.toggle(timerData);
                                    // Syncing right after the change keeps the client's copy of
                                    // the timer data in line with the server's.
                                    ModNetworking.syncTimer(player, timerData);

                                    Component message;

                                    if (enabled) {
                                        message = Component.literal("CopyPaste enabled.")
                                                .withStyle(ChatFormatting.GREEN);
                                    } else {
                                        message = Component.literal("CopyPaste disabled.")
                                                .withStyle(ChatFormatting.RED);
                                    }

                                    context.getSource().sendSuccess(() -> message, false);

                                    // The log line records who toggled and to which state.
                                    // getTextName gives the source's display name.
                                    CopyPaste.LOGGER.info("CopyPaste was toggled {} by {}",
                                            enabled ? "ON" : "OFF",
                                            context.getSource().getTextName());

                                    return 1;
                                }))
                        .then(Commands.literal("reset")
                                .requires(source -> source.hasPermission(2))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);

                                    // The settings are left as they are; only the timer state goes
                                    // through TimerManager.reset before the sync.
                                    TimerManager.reset(timerData);
                                    ModNetworking.syncTimer(player, timerData);

                                    context.getSource().sendSuccess(() -> Component.literal("CopyPaste timer has been reset.")
                                            .withStyle(ChatFormatting.YELLOW), false);

                                    CopyPaste.LOGGER.info("CopyPaste timer was reset by {}",
                                            context.getSource().getTextName());

                                    return 1;
                                }))
                        .then(Commands.literal("settings")
                                .then(Commands.literal("show")
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);
                                            // The settings are read from the timer attachment, not
                                            // from a separate one, so changes made through this
                                            // object are stored with the timer.
                                            PlayerSettings settings = timerData.getSettings();

                                            // The first three lines show configured values in
                                            // yellow and the last three show live timer state in
                                            // aqua. Each number goes through formatNumber, so 5.0
                                            // prints as "5" and 2.5 prints as "2.5".
                                            Component message = Component.literal("Look & Multiply settings:")
                                                    .withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("\nStart time: "
                                                            + formatNumber(settings.getStartTimeSeconds()) + " seconds")
                                                            .withStyle(ChatFormatting.YELLOW))
                                                    .append(Component.literal("\nMinimum time: "
                                                            + formatNumber(settings.getMinimumTimeSeconds()) + " seconds")
                                                            .withStyle(ChatFormatting.YELLOW))
                                                    .append(Component.literal("\nDecrease duration: "
                                                            + formatNumber(settings.getDecreaseDurationHours()) + " hours")
                                                            .withStyle(ChatFormatting.YELLOW))
                                                    .append(Component.literal("\nCurrent maximum: "
                                                            + formatNumber(timerData.getMaximumTime()) + " seconds")
                                                            .withStyle(ChatFormatting.AQUA))
                                                    .append(Component.literal("\nRemaining time: "
                                                            + formatNumber(timerData.getRemainingTime()) + " seconds")
                                                            .withStyle(ChatFormatting.AQUA))
                                                    .append(Component.literal("\nStatus: "
                                                            + (timerData.isEnabled() ? "enabled" : "disabled"))
                                                            .withStyle(timerData.isEnabled()
                                                                    ? ChatFormatting.GREEN
                                                                    : ChatFormatting.RED));

                                            context.getSource().sendSuccess(() -> message, false);
                                            return 1;
                                        }))
                                .then(Commands.literal("start")
                                        .then(Commands.argument("seconds", DoubleArgumentType.doubleArg(0.05D, 3600.0D))
                                                .executes(context -> {
                                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                                    PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);
                                                    PlayerSettings settings = timerData.getSettings();

                                                    double seconds = DoubleArgumentType.getDouble(context, "seconds");

                                                    settings.setStartTimeSeconds(seconds);

                                                    // Keeps the minimum at or below the new start.
                                                    // Example: with minimum 15 and a new start of 10,
                                                    // the minimum drops to 10. With minimum 5 it stays
                                                    // at 5.
                                                    if (settings.getMinimumTimeSeconds() > seconds) {
                                                        settings.setMinimumTimeSeconds(seconds);
                                                    }

                                                    // The timer reset comes after both settings writes,
                                                    // so it runs against the adjusted values. The sync
                                                    // then sends the result.
                                                    TimerManager.reset(timerData);
                                                    ModNetworking.syncTimer(player, timerData);

                                                    context.getSource().sendSuccess(() -> Component.literal("Start time set to "
                                                                    + formatNumber(seconds) + " seconds.")
                                                            .withStyle(ChatFormatting.GREEN), false);

                                                    return 1;
                                                })))
                                .then(Commands.literal("minimum")
                                        .then(Commands.argument("seconds", DoubleArgumentType.doubleArg(0.05D, 3600.0D))
                                                .executes(context -> {
                                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                                    PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);
                                                    PlayerSettings settings = timerData.getSettings();

                                                    double seconds = DoubleArgumentType.getDouble(context, "seconds");

                                                    // Enforces the rule that the minimum never exceeds
                                                    // the start time. That is the reverse of the start
                                                    // command, which lowers the minimum instead of
                                                    // refusing.
                                                    if (seconds > settings.getStartTimeSeconds()) {
                                                        context.getSource().sendFailure(Component.literal(
                                                                        "Minimum time cannot be greater than start time.")
                                                                .withStyle(ChatFormatting.RED));

                                                        return 0;
                                                    }

                                                    settings.setMinimumTimeSeconds(seconds);

                                                    // Raises the current maximum to at least the new
                                                    // minimum. Example: minimum 8 with maximum 6 makes
                                                    // the maximum 8.
                                                    if (timerData.getMaximumTime() < seconds) {
                                                        timerData.setMaximumTime(seconds);
                                                    }

                                                    // This check must run after the maximum is raised,
                                                    // because it compares against the updated maximum.
                                                    // Example: maximum 12 with 15 seconds remaining
                                                    // clamps the remaining time to 12. Unlike the start
                                                    // command, no timer reset happens here.
                                                    if (timerData.getRemainingTime() > timerData.getMaximumTime()) {
                                                        timerData.setRemainingTime(timerData.getMaximumTime());
                                                    }

                                                    ModNetworking.syncTimer(player, timerData);

                                                    context.getSource().sendSuccess(() -> Component.literal("Minimum time set to "
                                                                    + formatNumber(seconds) + " seconds.")
                                                            .withStyle(ChatFormatting.GREEN), false);

                                                    return 1;
                                                })))
                                .then(Commands.literal("duration")
                                        .then(Commands.argument("hours", DoubleArgumentType.doubleArg(0.01D, 10000.0D))
                                                .executes(context -> {
                                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                                    PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);
                                                    PlayerSettings settings = timerData.getSettings();

                                                    double hours = DoubleArgumentType.getDouble(context, "hours");

                                                    // Only the duration setting changes. The timer is
                                                    // neither reset nor clamped, just synced.
                                                    settings.setDecreaseDurationHours(hours);
                                                    ModNetworking.syncTimer(player, timerData);

                                                    context.getSource().sendSuccess(() -> Component.literal("Decrease duration set to "
                                                                    + formatNumber(hours) + " hours.")
                                                            .withStyle(ChatFormatting.GREEN), false);

                                                    return 1;
                                                })))
                                .then(Commands.literal("reset")
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);

                                            // The same order as the start command: change the
                                            // settings first, then reset the timer, then sync.
                                            timerData.getSettings().resetToDefaults();
                                            TimerManager.reset(timerData);
                                            ModNetworking.syncTimer(player, timerData);

                                            context.getSource().sendSuccess(() -> Component.literal("Look & Multiply settings were reset.")
                                                    .withStyle(ChatFormatting.YELLOW), false);

                                            CopyPaste.LOGGER.info("Look & Multiply settings were reset by {}",
                                                    context.getSource().getTextName());

                                            return 1;
                                        }))
                        )
                        .then(BlacklistCommands.build())
                        .then(MessageCommands.build())
        );
    }

    // Two decimals, with trailing zeros trimmed
    private static String formatNumber(double value) {
        // Locale.ROOT guarantees a '.' decimal separator. Under a locale such as German, format
        // would produce "5,00", and the suffix checks below would not match.
        String formatted = String.format(Locale.ROOT, "%.2f", value);

        // Whole numbers lose the fraction entirely: 5.0 becomes "5.00" and then "5".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }

        // A single trailing zero is dropped: 2.5 becomes "2.50" and then "2.5". A value such as
        // 0.05 has no trailing zero and stays "0.05".
        if (formatted.endsWith("0")) {
            return formatted.substring(0, formatted.length() - 1);
        }

        return formatted;
    }
}
