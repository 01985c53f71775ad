/*
 * Client mirror of the server's timer: update stores the latest synced values and marks the state
 * synchronized, and clientTick counts the remaining time down locally between syncs. clear
 * restores the PlayerSettings defaults and drops the synchronized flag, which halts the countdown
 * until the next update.
 */
package com.altanor.client;

import com.altanor.timer.PlayerSettings;

public final class ClientTimerState {
    /**
     * maximumTime and remainingTime start from the default start time until the server sends real
     * values.
     */
    private static double maximumTime = PlayerSettings.DEFAULT_START_TIME_SECONDS;
    private static double remainingTime = PlayerSettings.DEFAULT_START_TIME_SECONDS;
    private static boolean enabled = true;
    private static double startTimeSeconds = PlayerSettings.DEFAULT_START_TIME_SECONDS;
    private static double minimumTimeSeconds = PlayerSettings.DEFAULT_MINIMUM_TIME_SECONDS;
    private static double decreaseDurationHours = PlayerSettings.DEFAULT_DECREASE_DURATION_HOURS;
    private static boolean synchronizedWithServer;

    private ClientTimerState() {
    }

    public static void update(
            double maximumTime,
            double remainingTime,
            boolean enabled,
            double startTimeSeconds,
            double minimumTimeSeconds,
            double decreaseDurationHours
    ) {
        ClientTimerState.maximumTime = maximumTime;
        ClientTimerState.remainingTime = remainingTime;
        ClientTimerState.enabled = enabled;
        ClientTimerState.startTimeSeconds = startTimeSeconds;
        ClientTimerState.minimumTimeSeconds = minimumTimeSeconds;
        ClientTimerState.decreaseDurationHours = decreaseDurationHours;
        synchronizedWithServer = true;
    }

    public static double getMaximumTime() {
        return maximumTime;
    }

    public static double getRemainingTime() {
        // Never reports a negative remaining time, even if one was synced.
        return Math.max(0.0D, remainingTime);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static double getStartTimeSeconds() {
        return startTimeSeconds;
    }

    public static double getMinimumTimeSeconds() {
        return minimumTimeSeconds;
    }

    public static double getDecreaseDurationHours() {
        return decreaseDurationHours;
    }

    public static boolean isSynchronizedWithServer() {
        return synchronizedWithServer;
    }

    public static void clientTick() {
        // No countdown before the first sync, while disabled, or once the time reaches zero.
        if (!synchronizedWithServer || !enabled || remainingTime <= 0.0D) {
            return;
        }

        // Subtracts 0.05 s per call, one tick at 20 ticks per second: 10.0 reaches 9.95 after one
        // tick and 0 after 200, clamped so it never goes below zero.
        remainingTime = Math.max(0.0D, remainingTime - 0.05D);
    }

    public static void clear() {
        maximumTime = PlayerSettings.DEFAULT_START_TIME_SECONDS;
        remainingTime = PlayerSettings.DEFAULT_START_TIME_SECONDS;
        enabled = true;
        startTimeSeconds = PlayerSettings.DEFAULT_START_TIME_SECONDS;
        minimumTimeSeconds = PlayerSettings.DEFAULT_MINIMUM_TIME_SECONDS;
        decreaseDurationHours = PlayerSettings.DEFAULT_DECREASE_DURATION_HOURS;
        synchronizedWithServer = false;
    }
}
