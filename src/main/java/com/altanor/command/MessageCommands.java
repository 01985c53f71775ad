/*
 * Builds the "messages" branch that CopyPasteCommands attaches under "/copypaste". It lets a
 * player view and edit their PlayerMessageSettings attachment: a display mode and a custom text
 * for several kinds of feedback. The show and reset subcommands work on the whole object. The mode
 * and text leaves are generated by two factory methods, each called once per message kind with a
 * literal name and a setter. All leaves of one family therefore share the same parsing, validation
 * and replies, and differ only in which setter they call.
 */
package com.altanor.command;

import com.altanor.message.MessageMode;
import com.altanor.message.PlayerMessageSettings;
import com.altanor.timer.ModAttachments;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class MessageCommands {
    private MessageCommands() {
    }

    /**
     * Returns an unregistered builder. The caller attaches it to its own root.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("messages")
                .then(Commands.literal("show")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            PlayerMessageSettings settings = player.getData(ModAttachments.PLAYER_MESSAGES);

                            // Modes are printed with formatMode, so they appear in the same
                            // lowercase form that the mode subcommands accept. Texts are printed
                            // exactly as stored.
                            Component message = Component.literal("Look & Multiply messages:")
                                    .withStyle(ChatFormatting.GOLD)
                                    .append(Component.literal("\nCopied mode: " + formatMode(settings.getCopiedMode()))
                                            .withStyle(ChatFormatting.YELLOW))
                                    .append(Component.literal("\nNot found mode: " + formatMode(settings.getNotFoundMode()))
                                            .withStyle(ChatFormatting.YELLOW))
                                    .append(Component.literal("\nBlocked mode: " + formatMode(settings.getBlockedMode()))
                                            .withStyle(ChatFormatting.YELLOW))
                                    .append(Component.literal("\nTimer text: " + settings.getTimerText())
                                            .withStyle(ChatFormatting.AQUA))
                                    .append(Component.literal("\nCopied text: " + settings.getCopiedText())
                                            .withStyle(ChatFormatting.AQUA))
                                    .append(Component.literal("\nNot found text: " + settings.getNotFoundText())
                                            .withStyle(ChatFormatting.AQUA))
                                    .append(Component.literal("\nBlocked text: " + settings.getBlockedText())
                                            .withStyle(ChatFormatting.AQUA));

                            context.getSource().sendSuccess(() -> message, false);
                            return 1;
                        }))
                .then(Commands.literal("reset")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            PlayerMessageSettings settings = player.getData(ModAttachments.PLAYER_MESSAGES);

                            // Restores every mode and text at once. No per-field reset exists.
                            settings.resetToDefaults();

                            context.getSource().sendSuccess(() -> Component.literal("Message settings reset.")
                                    .withStyle(ChatFormatting.YELLOW), false);
                            return 1;
                        }))
                .then(Commands.literal("mode")
                        .then(createModeCommand("copied", (settings, mode) -> settings.setCopiedMode(mode)))
                        .then(createModeCommand("notfound", (settings, mode) -> settings.setNotFoundMode(mode)))
                        .then(createModeCommand("blocked", (settings, mode) -> settings.setBlockedMode(mode))))
                .then(Commands.literal("text")
                        .then(createTextCommand("timer", PlayerMessageSettings::setTimerText))
                        .then(createTextCommand("copied", PlayerMessageSettings::setCopiedText))
                        .then(createTextCommand("notfound", PlayerMessageSettings::setNotFoundText))
                        .then(createTextCommand("blocked", PlayerMessageSettings::setBlockedText)));
    }

    /**
     * Builds one "<name> <mode>" leaf. The literal name appears both as the subcommand and in the
     * confirmation text, and the setter decides which field of PlayerMessageSettings is written.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> createModeCommand(
            String name,
            ModeSetter setter
    ) {
        return Commands.literal(name)
                .then(Commands.argument("mode", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // word() accepts a single unquoted token: letters, digits and '_',
                            // '-', '.', '+'. So both "action_bar" and "action-bar" reach
                            // parseMode.
                            String rawMode = StringArgumentType.getString(context, "mode");
                            // A null result means the text matched no MessageMode constant. The
                            // command then fails without touching the settings.
                            MessageMode mode = parseMode(rawMode);

                            if (mode == null) {
                                context.getSource().sendFailure(
                                        Component.literal("Unknown mode. Use: action_bar, chat or off.")
                                );
                                return 0;
                            }

                            PlayerMessageSettings settings = player.getData(ModAttachments.PLAYER_MESSAGES);
                            // The setter is the lambda passed for this leaf; for example, the
                            // "blocked" leaf calls setBlockedMode.
                            setter.set(settings, mode);

                            context.getSource().sendSuccess(() -> Component.literal(
                                            name + " message mode set to " + formatMode(mode) + ".")
                                    .withStyle(ChatFormatting.GREEN), false);

                            return 1;
                        }));
    }

    /**
     * Builds one "<name> <text>" leaf in the same way as createModeCommand. Here the argument is
     * free text rather than a mode.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> createTextCommand(
            String name,
            TextSetter setter
    ) {
        return Commands.literal(name)
                .then(Commands.argument("text", StringArgumentType.greedyString())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // greedyString takes the rest of the input, so the text may contain
                            // spaces.
                            String text = StringArgumentType.getString(context, "text");

                            // Text over 256 characters is rejected and nothing is stored. Exactly
                            // 256 is accepted.
                            if (text.length() > 256) {
                                context.getSource().sendFailure(
                                        Component.literal("Text cannot be longer than 256 characters.")
                                );
                                return 0;
                            }

                            PlayerMessageSettings settings = player.getData(ModAttachments.PLAYER_MESSAGES);
                            setter.set(settings, text);

                            context.getSource().sendSuccess(() -> Component.literal(name + " text updated.")
                                    .withStyle(ChatFormatting.GREEN), false);

                            return 1;
                        }));
    }

    // Accepts any case, '-' for '_' and "actionbar"; null if unknown
    private static MessageMode parseMode(String value) {
        // Examples: "Action-Bar" becomes "ACTION_BAR", and "chat" becomes "CHAT".
        String normalized = value.toUpperCase(Locale.ROOT).replace('-', '_');

        // "actionbar" has no separator to replace, so it is mapped by hand to the same name as
        // "action_bar".
        if (normalized.equals("ACTIONBAR")) {
            normalized = "ACTION_BAR";
        }

        // valueOf throws IllegalArgumentException for a name it does not know. Catching it turns
        // any unknown word into the null that the callers check for.
        try {
            return MessageMode.valueOf(normalized);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private static String formatMode(MessageMode mode) {
        // Lowercases the constant name with Locale.ROOT, so ACTION_BAR prints as "action_bar", a
        // form that parseMode accepts back.
        return mode.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Lets createModeCommand accept any setter of matching shape. The lambdas in build plug into
     * it.
     */
    @FunctionalInterface
    private interface ModeSetter {
        void set(PlayerMessageSettings settings, MessageMode mode);
    }

    /**
     * The same shape for text fields. Method references such as
     * PlayerMessageSettings::setTimerText fit it directly.
     */
    @FunctionalInterface
    private interface TextSetter {
        void set(PlayerMessageSettings settings, String text);
    }
}
