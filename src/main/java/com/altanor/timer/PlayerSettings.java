/*
 * Holds the three tunable numbers for one player's timer: the starting interval in seconds, the
 * floor it shrinks to, and the hours the shrink takes. The values are changed in place through
 * setters and persisted inside PlayerTimerData through CODEC. Nothing here checks ranges;
 * TimerManager.tick clamps the values each time it reads them.
 */
package com.altanor.timer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class PlayerSettings {
    public static final double DEFAULT_START_TIME_SECONDS = 10.0D;
    public static final double DEFAULT_MINIMUM_TIME_SECONDS = 1.0D;
    public static final double DEFAULT_DECREASE_DURATION_HOURS = 10.0D;

    /**
     * Each key is optional on decode and falls back to its default on its own, so a saved entry
     * missing only one key keeps the other two values.
     */
    public static final Codec<PlayerSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("start_time_seconds", DEFAULT_START_TIME_SECONDS).forGetter(PlayerSettings::getStartTimeSeconds),
            Codec.DOUBLE.optionalFieldOf("minimum_time_seconds", DEFAULT_MINIMUM_TIME_SECONDS).forGetter(PlayerSettings::getMinimumTimeSeconds),
            Codec.DOUBLE.optionalFieldOf("decrease_duration_hours", DEFAULT_DECREASE_DURATION_HOURS).forGetter(PlayerSettings::getDecreaseDurationHours)
    ).apply(instance, PlayerSettings::new));

    private double startTimeSeconds;
    private double minimumTimeSeconds;
    private double decreaseDurationHours;

    public PlayerSettings() {
        this(DEFAULT_START_TIME_SECONDS, DEFAULT_MINIMUM_TIME_SECONDS, DEFAULT_DECREASE_DURATION_HOURS);
    }

    /**
     * Stores the values as given; a negative start, or a minimum above the start, is accepted here
     * and only corrected by the clamping in TimerManager.tick.
     */
    public PlayerSettings(double startTimeSeconds, double minimumTimeSeconds, double decreaseDurationHours) {
        this.startTimeSeconds = startTimeSeconds;
        this.minimumTimeSeconds = minimumTimeSeconds;
        this.decreaseDurationHours = decreaseDurationHours;
    }

    public double getStartTimeSeconds() {
        return this.startTimeSeconds;
    }

    public void setStartTimeSeconds(double startTimeSeconds) {
        this.startTimeSeconds = startTimeSeconds;
    }

    public double getMinimumTimeSeconds() {
        return this.minimumTimeSeconds;
    }

    public void setMinimumTimeSeconds(double minimumTimeSeconds) {
        this.minimumTimeSeconds = minimumTimeSeconds;
    }

    public double getDecreaseDurationHours() {
        return this.decreaseDurationHours;
    }

    public void setDecreaseDurationHours(double decreaseDurationHours) {
        this.decreaseDurationHours = decreaseDurationHours;
    }

    /**
     * Changes this object in place, so the owning PlayerTimerData sees the defaults at once, but
     * its current maximum and remaining times stay as they are until its own reset runs.
     */
    public void resetToDefaults() {
        this.startTimeSeconds = DEFAULT_START_TIME_SECONDS;
        this.minimumTimeSeconds = DEFAULT_MINIMUM_TIME_SECONDS;
        this.decreaseDurationHours = DEFAULT_DECREASE_DURATION_HOURS;
    }
}
