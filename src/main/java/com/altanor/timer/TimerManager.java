/*
 * Advances a PlayerTimerData by one game tick and reports when its countdown runs out. When it
 * does, the countdown restarts from the current maximum. That maximum shrinks linearly from the
 * start time to the minimum over the configured hours. The other methods are thin wrappers, and
 * getRemainingTime clamps negative values to zero for display.
 */
package com.altanor.timer;

public final class TimerManager {
    private static final double TICKS_PER_SECOND = 20.0D;

    private TimerManager() {
    }

    public static boolean tick(PlayerTimerData timerData) {
        PlayerSettings settings = timerData.getSettings();
        // A disabled timer is left untouched, so both the countdown and the shrinking of the
        // maximum pause.
        if (!timerData.isEnabled()) {
            return false;
        }

        // With the defaults of 10 s start, 1 s minimum and 10 hours, the drop is 9 s spread over
        // 720000 ticks, or 0.0000125 s per tick.
        double startTime = Math.max(0.05D, settings.getStartTimeSeconds());
        double minimumTime = Math.max(0.05D, Math.min(settings.getMinimumTimeSeconds(), startTime));
        double decreaseDurationHours = Math.max(0.01D, settings.getDecreaseDurationHours());
        double totalDropSeconds = startTime - minimumTime;
        double maximumTimeDecreasePerTick = totalDropSeconds / (decreaseDurationHours * 60.0D * 60.0D * TICKS_PER_SECOND);

        timerData.setRemainingTime(timerData.getRemainingTime() - 1.0D / TICKS_PER_SECOND);
        timerData.setMaximumTime(Math.max(minimumTime, timerData.getMaximumTime() - maximumTimeDecreasePerTick));

        // The countdown fires once the remaining time reaches zero or less; for example, 0.05
        // minus one 0.05 s tick gives 0 and fires.
        if (timerData.getRemainingTime() > 0.0D) {
            return false;
        }

        // Any overshoot below zero is dropped, and the next interval runs the full, already shrunk
        // maximum.
        timerData.setRemainingTime(timerData.getMaximumTime());
        return true;
    }

    public static double getRemainingTime(PlayerTimerData timerData) {
        return Math.max(0.0D, timerData.getRemainingTime());
    }

    public static double getMaximumTime(PlayerTimerData timerData) {
        return timerData.getMaximumTime();
    }

    public static boolean isEnabled(PlayerTimerData timerData) {
        return timerData.isEnabled();
    }

    public static boolean toggle(PlayerTimerData timerData) {
        timerData.setEnabled(!timerData.isEnabled());
        return timerData.isEnabled();
    }

    public static void reset(PlayerTimerData timerData) {
        timerData.reset();
    }
}
