/*
 * Per-player countdown state: the current interval length (maximum time), the time left in the
 * interval, an on/off flag, and the PlayerSettings that drive it. It is stored as the player_timer
 * attachment, and TimerManager.tick advances it one game tick at a time. The settings reference is
 * final, so settings are edited through getSettings rather than replaced.
 */
package com.altanor.timer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public class PlayerTimerData {
    /**
     * The three times and flags are required. A missing "settings" entry decodes to new default
     * settings, one object for each player, as they are changed in place.
     */
    public static final Codec<PlayerTimerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.fieldOf("maximum_time").forGetter(PlayerTimerData::getMaximumTime),
            Codec.DOUBLE.fieldOf("remaining_time").forGetter(PlayerTimerData::getRemainingTime),
            Codec.BOOL.fieldOf("enabled").forGetter(PlayerTimerData::isEnabled),
            PlayerSettings.CODEC.optionalFieldOf("settings")
                    .xmap(settings -> settings.orElseGet(PlayerSettings::new), Optional::of)
                    .forGetter(PlayerTimerData::getSettings)
    ).apply(instance, PlayerTimerData::new));

    private double maximumTime;
    private double remainingTime;
    private boolean enabled;
    private final PlayerSettings settings;

    /**
     * The settings must be assigned before reset, because reset reads the start time from them;
     * with defaults, a new timer starts enabled with 10.0 seconds maximum and remaining.
     */
    public PlayerTimerData() {
        this.settings = new PlayerSettings();
        this.enabled = true;
        this.reset();
    }

    /**
     * Used by CODEC on decode; the settings are kept by reference, and the codec's xmap supplies
     * fresh defaults when the saved entry has none.
     */
    public PlayerTimerData(double maximumTime, double remainingTime, boolean enabled, PlayerSettings settings) {
        this.maximumTime = maximumTime;
        this.remainingTime = remainingTime;
        this.enabled = enabled;
        this.settings = settings;
    }

    public double getMaximumTime() {
        return this.maximumTime;
    }

    public void setMaximumTime(double maximumTime) {
        this.maximumTime = maximumTime;
    }

    public double getRemainingTime() {
        return this.remainingTime;
    }

    public void setRemainingTime(double remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PlayerSettings getSettings() {
        return this.settings;
    }

    /**
     * Restarts from the current start time, not the default, so after setting the start to 30 both
     * times become 30; the enabled flag is left unchanged.
     */
    public void reset() {
        this.maximumTime = this.settings.getStartTimeSeconds();
        this.remainingTime = this.settings.getStartTimeSeconds();
    }

    public void tickPaused() {
    }
}
