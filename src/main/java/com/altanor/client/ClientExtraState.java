/*
 * Client-side copy of the player's message settings and blacklist rule summaries, kept in static
 * fields that callers overwrite through updateMessages and updateRules and that screens read back.
 * rulesRevision rises on every rules update and on clear, so a polling screen can spot a change
 * without comparing lists. clear puts back the PlayerMessageSettings defaults and an empty rule
 * list, and it runs on logout.
 */
package com.altanor.client;

import com.altanor.message.MessageMode;
import com.altanor.message.PlayerMessageSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientExtraState {
    /**
     * Mode is carried as a plain string; the blacklist screen shows it lowercased.
     */
    public record Rule(String mode, String entityId) {
    }

    /**
     * ACTION_BAR is the default for all three modes until the first update.
     */
    private static MessageMode copiedMode = MessageMode.ACTION_BAR;
    private static MessageMode notFoundMode = MessageMode.ACTION_BAR;
    private static MessageMode blockedMode = MessageMode.ACTION_BAR;
    private static String timerText = PlayerMessageSettings.DEFAULT_TIMER_TEXT;
    private static String copiedText = PlayerMessageSettings.DEFAULT_COPIED_TEXT;
    private static String notFoundText = PlayerMessageSettings.DEFAULT_NOT_FOUND_TEXT;
    private static String blockedText = PlayerMessageSettings.DEFAULT_BLOCKED_TEXT;
    private static List<Rule> rules = new ArrayList<>();
    private static long rulesRevision;

    private ClientExtraState() {
    }

    public static void updateMessages(
            MessageMode copied,
            MessageMode notFound,
            MessageMode blocked,
            String timerTemplate,
            String copiedTemplate,
            String notFoundTemplate,
            String blockedTemplate
    ) {
        copiedMode = copied;
        notFoundMode = notFound;
        blockedMode = blocked;
        timerText = timerTemplate;
        copiedText = copiedTemplate;
        notFoundText = notFoundTemplate;
        blockedText = blockedTemplate;
    }

    public static void updateRules(List<Rule> newRules) {
        // Copies the incoming list and swaps the reference, so views handed out earlier by
        // getRules keep showing the old list.
        rules = new ArrayList<>(newRules);
        // Bumped even when the new rules equal the old ones.
        rulesRevision++;
    }

    public static MessageMode getCopiedMode() {
        return copiedMode;
    }

    public static MessageMode getNotFoundMode() {
        return notFoundMode;
    }

    public static MessageMode getBlockedMode() {
        return blockedMode;
    }

    public static String getTimerText() {
        return timerText;
    }

    public static String getCopiedText() {
        return copiedText;
    }

    public static String getNotFoundText() {
        return notFoundText;
    }

    public static String getBlockedText() {
        return blockedText;
    }

    public static List<Rule> getRules() {
        return Collections.unmodifiableList(rules);
    }

    public static long getRulesRevision() {
        return rulesRevision;
    }

    public static void clear() {
        copiedMode = MessageMode.ACTION_BAR;
        notFoundMode = MessageMode.ACTION_BAR;
        blockedMode = MessageMode.ACTION_BAR;
        timerText = PlayerMessageSettings.DEFAULT_TIMER_TEXT;
        copiedText = PlayerMessageSettings.DEFAULT_COPIED_TEXT;
        notFoundText = PlayerMessageSettings.DEFAULT_NOT_FOUND_TEXT;
        blockedText = PlayerMessageSettings.DEFAULT_BLOCKED_TEXT;
        rules = new ArrayList<>();
        // Bumped here too, so an open blacklist screen empties its rows on its next tick.
        rulesRevision++;
    }
}
