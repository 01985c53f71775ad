/*
 * Holds one player's feedback choices: a delivery mode for each of the copied, not-found and
 * blocked outcomes, plus four text templates. CODEC reads and writes all seven fields, and every
 * key is optional with the same defaults that resetToDefaults assigns, so older or partial data
 * loads fully populated. The fields are mutable through plain setters, and GameEvents reads them
 * on every tick, so changes apply on the next message. The templates are rendered by
 * MessageFormatter and the modes are used by MessageSender.
 */
package com.altanor.message;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Persisted per-player feedback configuration and replaceable display templates. */
public final class PlayerMessageSettings {

    /**
     * These templates use MessageFormatter's placeholders and its '&' color codes.
     */
    public static final String DEFAULT_TIMER_TEXT = "{remaining}";
    public static final String DEFAULT_COPIED_TEXT = "&aCopied: &e{entity}";
    /**
     * The '&' before a space is not a color code, so it prints as written.
     */
    public static final String DEFAULT_NOT_FOUND_TEXT = "&cLook & Multiply: Entity not found.";
    public static final String DEFAULT_BLOCKED_TEXT = "&c{entity} is blacklisted.";

    /**
     * The group's field order must match the seven-argument constructor's parameter order, because
     * apply passes values by position. Swapping two string fields would silently exchange their
     * templates. These defaults must also stay in step with resetToDefaults.
     */
    public static final Codec<PlayerMessageSettings> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
            MessageMode.CODEC.optionalFieldOf("copied_mode", MessageMode.ACTION_BAR)
                    .forGetter(PlayerMessageSettings::getCopiedMode),
            MessageMode.CODEC.optionalFieldOf("not_found_mode", MessageMode.ACTION_BAR)
                    .forGetter(PlayerMessageSettings::getNotFoundMode),
            MessageMode.CODEC.optionalFieldOf("blocked_mode", MessageMode.ACTION_BAR)
                    .forGetter(PlayerMessageSettings::getBlockedMode),
            Codec.STRING.optionalFieldOf("timer_text", DEFAULT_TIMER_TEXT)
                    .forGetter(PlayerMessageSettings::getTimerText),
            Codec.STRING.optionalFieldOf("copied_text", DEFAULT_COPIED_TEXT)
                    .forGetter(PlayerMessageSettings::getCopiedText),
            Codec.STRING.optionalFieldOf("not_found_text", DEFAULT_NOT_FOUND_TEXT)
                    .forGetter(PlayerMessageSettings::getNotFoundText),
            Codec.STRING.optionalFieldOf("blocked_text", DEFAULT_BLOCKED_TEXT)
                    .forGetter(PlayerMessageSettings::getBlockedText)
    ).apply(instance, PlayerMessageSettings::new));

    private MessageMode copiedMode;
    private MessageMode notFoundMode;
    private MessageMode blockedMode;
    private String timerText;
    private String copiedText;
    private String notFoundText;
    private String blockedText;

    public PlayerMessageSettings() {
        resetToDefaults();
    }

    /**
     * There are no null checks here; the codec always supplies a default for any missing key.
     */
    public PlayerMessageSettings(
            MessageMode copiedMode,
            MessageMode notFoundMode,
            MessageMode blockedMode,
            String timerText,
            String copiedText,
            String notFoundText,
            String blockedText
    ) {
        this.copiedMode = copiedMode;
        this.notFoundMode = notFoundMode;
        this.blockedMode = blockedMode;
        this.timerText = timerText;
        this.copiedText = copiedText;
        this.notFoundText = notFoundText;
        this.blockedText = blockedText;
    }

    public MessageMode getCopiedMode() { return copiedMode; }
    /**
     * A null mode is accepted. MessageSender then sends the message to chat, because null is
     * neither OFF nor ACTION_BAR.
     */
    public void setCopiedMode(MessageMode value) { copiedMode = value; }
    public MessageMode getNotFoundMode() { return notFoundMode; }
    public void setNotFoundMode(MessageMode value) { notFoundMode = value; }
    public MessageMode getBlockedMode() { return blockedMode; }
    public void setBlockedMode(MessageMode value) { blockedMode = value; }
    public String getTimerText() { return timerText; }
    public void setTimerText(String value) { timerText = value; }
    public String getCopiedText() { return copiedText; }
    public void setCopiedText(String value) { copiedText = value; }
    public String getNotFoundText() { return notFoundText; }
    public void setNotFoundText(String value) { notFoundText = value; }
    public String getBlockedText() { return blockedText; }
    public void setBlockedText(String value) { blockedText = value; }

    /**
     * Restores the same values the codec uses for missing keys. The no-arg constructor relies on
     * this for new players.
     */
    public void resetToDefaults() {
        copiedMode = MessageMode.ACTION_BAR;
        notFoundMode = MessageMode.ACTION_BAR;
        blockedMode = MessageMode.ACTION_BAR;
        timerText = DEFAULT_TIMER_TEXT;
        copiedText = DEFAULT_COPIED_TEXT;
        notFoundText = DEFAULT_NOT_FOUND_TEXT;
        blockedText = DEFAULT_BLOCKED_TEXT;
    }
}
