/*
 * Checks the /copypaste commands, each case in a game run of its own: toggle, the timer settings
 * and their bounds, reset of the running timer, and who may run what. shown builds the whole
 * settings reply, including the current maximum and the remaining time, so each check compares one
 * complete state.
 */
package com.altanor.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyPasteCommandsTest {
    @TempDir
    Path run;

    @Test
    void toggleDisablesThenEnables() throws Exception {
        // Two toggles give disabled then enabled, so the timer starts enabled.
        String output = GameRun.play(run, "/copypaste toggle", "/copypaste toggle");
        assertTrue(output.contains("[chat] §cCopyPaste disabled.\n"), output);
        assertTrue(output.contains("[chat] §aCopyPaste enabled.\n"), output);
    }

    @Test
    void settingsShowListsWhatWasSet() throws Exception {
        // Nothing ticks before the show, so the maximum and remaining equal the new start of 30.
        String output = GameRun.play(run, "/copypaste settings start 30", "/copypaste settings minimum 5",
                "/copypaste settings duration 2", "/copypaste settings show");
        assertTrue(output.contains("""
                [chat] §aStart time set to 30 seconds.
                [chat] §aMinimum time set to 5 seconds.
                [chat] §aDecrease duration set to 2 hours.
                """ + shown("30", "5", "2", "30", "30")), output);
    }

    @Test
    void settingsRefusesBadValuesAndChangesNothing() throws Exception {
        // Minimum 40 is over the default start of 10, 0.01 is under the argument's own 0.05 floor,
        // and "abc" is no number, so the show still prints the defaults.
        String output = GameRun.play(run, "/copypaste settings minimum 40", "/copypaste settings start 0.01",
                "/copypaste settings start abc", "/copypaste settings show");
        assertTrue(output.contains("[chat] §cMinimum time cannot be greater than start time.\n"), output);
        assertTrue(output.contains("[chat] §cDouble must not be less than 0.05, found 0.01"), output);
        assertTrue(output.contains("[chat] §cExpected double"), output);
        assertTrue(output.contains(shown("10", "1", "10", "10", "10")), output);
    }

    @Test
    void settingsResetBringsBackDefaults() throws Exception {
        // tick 20 would leave 29 of 30, but the settings reset also puts the maximum and remaining
        // back to 10.
        String output = GameRun.play(run, "/copypaste settings start 30", "/copypaste settings minimum 5",
                "/copypaste settings duration 2", "tick 20", "/copypaste settings reset", "/copypaste settings show");
        assertTrue(output.contains("[chat] §eLook & Multiply settings were reset.\n"), output);
        assertTrue(output.contains(shown("10", "1", "10", "10", "10")), output);
    }

    @Test
    void resetNeedsOp() throws Exception {
        // Without op the reset subcommand is unknown, so after 20 ticks remaining stays at 9; once
        // op is given it is back to 10.
        String output = GameRun.play(run, "tick 20", "/copypaste reset", "/copypaste settings show", "op",
                "/copypaste reset", "/copypaste settings show");
        assertTrue(output.contains("[chat] §cUnknown or incomplete command, see below for error\n"
                + shown("10", "1", "10", "10", "9")), output);
        assertTrue(output.contains("[chat] §eCopyPaste timer has been reset.\n"), output);
        assertTrue(output.contains(shown("10", "1", "10", "10", "10")), output);
    }

    @Test
    void consoleToggleNeedsPlayer() throws Exception {
        // Run from the console, which has no player.
        String output = GameRun.play(run, "console /copypaste toggle");
        assertTrue(output.contains("[console] §cA player is required to run this command here\n"), output);
    }

    @Test
    void unknownSubcommandFails() throws Exception {
        String output = GameRun.play(run, "/copypaste nosuch");
        assertTrue(output.contains("[chat] §cUnknown or incomplete command, see below for error\n"), output);
    }

    @Test
    void startPullsMinimumDownAndEqualMinimumIsTaken() throws Exception {
        // A start of 0.5 under the minimum of 1 pulls the minimum, maximum and remaining down to
        // 0.5; a minimum equal to the start is then taken, as is the 0.05 floor.
        String output = GameRun.play(run, "/copypaste settings start 0.5", "/copypaste settings show",
                "/copypaste settings minimum 0.5", "/copypaste settings minimum 0.05");
        assertTrue(output.contains(shown("0.5", "0.5", "10", "0.5", "0.5")
                + "[chat] §aMinimum time set to 0.5 seconds.\n[chat] §aMinimum time set to 0.05 seconds.\n"), output);
    }

    @Test
    void minimumRaisesRunningMaximum() throws Exception {
        // 0.01 h is 720 ticks, after which the maximum has shrunk to the minimum of 1 s
        String output = GameRun.play(run, "/copypaste settings duration 0.01", "tick 800",
                "/copypaste settings minimum 5", "/copypaste settings show");
        // The maximum, shrunk to 1, rises to the new minimum of 5, while remaining shows 0.15.
        assertTrue(output.contains(shown("10", "5", "0.01", "5", "0.15")), output);
    }

    /**
     * Every caller here shows before any toggle, so status is always enabled; the § codes switch
     * colours between the blocks of the reply.
     */
    private static String shown(String start, String minimum, String hours, String maximum, String remaining) {
        return "[chat] §6Look & Multiply settings:§e\nStart time: " + start + " seconds\nMinimum time: " + minimum
                + " seconds\nDecrease duration: " + hours + " hours§b\nCurrent maximum: " + maximum
                + " seconds\nRemaining time: " + remaining + " seconds§a\nStatus: enabled\n";
    }
}
