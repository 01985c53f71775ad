/*
 * Calls TimerManager.tick directly to check three things. The countdown of 0.05 per tick fires on
 * the 200th tick and refills from a maximum that shrank meanwhile. The maximum stops at a minimum
 * capped by the start time. A disabled timer changes nothing.
 */
package com.altanor.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimerManagerTest {
    @Test
    void countsDownAndRefillsFromShrunkMaximum() {
        PlayerTimerData timer = new PlayerTimerData();
        // From 10.0 the remaining time falls by 0.05 per tick, so ticks 1 to 199 do not fire.
        for (int tick = 1; tick < 200; tick++) {
            assertFalse(TimerManager.tick(timer), "tick " + tick);
        }
        // 10 - 199 × 0.05 = 0.05 is left before the firing tick.
        assertEquals(0.05D, timer.getRemainingTime(), 1e-9);
        assertTrue(TimerManager.tick(timer));
        // 9 s over 10 h of 20 ticks a second, 200 times.
        assertEquals(10.0D - 200 * 9.0D / 720000.0D, timer.getMaximumTime(), 1e-12);
        // After firing, the remaining time is refilled to the shrunk maximum.
        assertEquals(timer.getMaximumTime(), timer.getRemainingTime());
    }

    @Test
    void maximumStopsAtMinimumCappedByStart() {
        // Duration 0.01 h is 720 ticks, each cutting 9/720 = 0.0125. The maximum reaches 1.0 by
        // tick 720, so 800 ticks also test that it stops there.
        PlayerTimerData timer = new PlayerTimerData(10.0D, 10.0D, true, new PlayerSettings(10.0D, 1.0D, 0.01D));
        for (int tick = 0; tick < 800; tick++) {
            TimerManager.tick(timer);
        }
        assertEquals(1.0D, timer.getMaximumTime());

        // A minimum above the start time counts as the start time.
        timer = new PlayerTimerData(3.0D, 3.0D, true, new PlayerSettings(3.0D, 5.0D, 1.0D));
        TimerManager.tick(timer);
        // The minimum of 5 counts as 3, which is the start time, so one tick leaves the maximum at
        // 3.
        assertEquals(3.0D, timer.getMaximumTime());
    }

    @Test
    void disabledTimerStandsStill() {
        // The remaining time is 0.05, just one tick from firing if the timer were enabled.
        PlayerTimerData timer = new PlayerTimerData(10.0D, 0.05D, false, new PlayerSettings());
        // While disabled, the tick does not fire, and neither the remaining time nor the maximum
        // moves.
        assertFalse(TimerManager.tick(timer));
        assertEquals(0.05D, timer.getRemainingTime());
        assertEquals(10.0D, timer.getMaximumTime());
    }
}
