/*
 * Turns a player's message template into a chat component in two stages. First, placeholders are
 * filled by plain string replacement for the entity, timer and rule data that were passed. Then
 * the text is split at '&' color codes into literal segments, each styled with the most recent
 * code. A null argument skips its group of placeholders, so those tokens remain visible as
 * written. Numbers are clamped at zero and formatted with Locale.ROOT.
 */
package com.altanor.message;

import com.altanor.blacklist.BlacklistMatcher;
import com.altanor.blacklist.BlacklistRule;
import com.altanor.timer.PlayerTimerData;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;

/** Renders configurable player messages with placeholders and legacy '&' color codes. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static Component format(
            String template,
            Entity entity,
            PlayerTimerData timer,
            BlacklistRule matchedRule
    ) {
        // A null template becomes an empty string and so an empty component.
        String value = template == null ? "" : template;
        if (entity != null) {
            value = value
                    .replace("{entity}", entity.getDisplayName().getString())
                    .replace("{entity_id}", BlacklistMatcher.getEntityId(entity));
        }

        if (timer != null) {
            value = value
                    .replace("{remaining}", formatNumber(timer.getRemainingTime(), 2))
                    .replace("{maximum}", formatNumber(timer.getMaximumTime(), 2))
                    .replace("{start}", formatNumber(timer.getSettings().getStartTimeSeconds(), 2))
                    .replace("{minimum}", formatNumber(timer.getSettings().getMinimumTimeSeconds(), 2))
                    .replace("{duration}", formatNumber(timer.getSettings().getDecreaseDurationHours(), 2))
                    .replace("{status}", timer.isEnabled() ? "enabled" : "disabled");
            // Handles the precision forms, which exist only for remaining and maximum. For
            // example, 12.3456 renders as "12.35" for {remaining} and "12.3" for {remaining:.1}.
            value = replaceFormattedNumber(value, "remaining", timer.getRemainingTime());
            value = replaceFormattedNumber(value, "maximum", timer.getMaximumTime());
        }

        if (matchedRule != null) {
            value = value.replace("{rule}", matchedRule.mode().name().toLowerCase(Locale.ROOT));
        }

        return parseLegacyColors(value);
    }

    private static String replaceFormattedNumber(String value, String name, double number) {
        // Only precisions 0 to 3 are replaced, so a token such as {remaining:.4} stays as literal
        // text.
        for (int precision = 0; precision <= 3; precision++) {
            String token = "{" + name + ":." + precision + "}";
            value = value.replace(token, formatNumber(number, precision));
        }
        return value;
    }

    private static String formatNumber(double value, int precision) {
        // Negative values print as zero, so -0.5 gives "0.00". Locale.ROOT keeps '.' as the
        // decimal separator.
        return String.format(Locale.ROOT, "%." + precision + "f", Math.max(0.0D, value));
    }

    private static Component parseLegacyColors(String value) {
        MutableComponent result = Component.empty();
        StringBuilder part = new StringBuilder();
        ChatFormatting color = null;
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            // An '&' counts as a code only when the next character is a valid formatting code. In
            // "Look & Multiply" the '&' is followed by a space and is kept as text.
            if (character == '&' && index + 1 < value.length()) {
                ChatFormatting candidate = ChatFormatting.getByCode(value.charAt(index + 1));
                if (candidate != null) {
                    // Pending text is flushed with the previous style before switching. Each code
                    // replaces the last one instead of adding to it, so "&l&c" leaves only the &c
                    // style.
                    appendPart(result, part, color);
                    part.setLength(0);
                    color = candidate;
                    // Skips the code character so it does not appear in the output.
                    index++;
                    continue;
                }
            }
            part.append(character);
        }
        appendPart(result, part, color);
        return result;
    }

    private static void appendPart(MutableComponent output, StringBuilder part, ChatFormatting color) {
        // Adjacent codes leave an empty buffer, which is dropped instead of appended.
        if (part.isEmpty()) {
            return;
        }
        MutableComponent component = Component.literal(part.toString());
        if (color != null) {
            component.withStyle(color);
        }
        output.append(component);
    }
}
