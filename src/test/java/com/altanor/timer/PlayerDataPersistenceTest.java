/*
 * Checks that the timer, blacklist and message attachments survive death, respawn, relog and a
 * server restart. It also checks their SNBT form in the saved player file, and that a file with
 * missing keys or a missing attachment loads defaults. Each case compares the three listings from
 * SHOW with BLOCKS filled in, as start, minimum, maximum, remaining, status colour and line,
 * blacklist listing, copied mode and copied text.
 */
package com.altanor.timer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerDataPersistenceTest {
    // GameRun joins its lines with newlines, so these are typed as three lines.
    private static final String SHOW =
            "/copypaste settings show\n/copypaste blacklist list\n/copypaste messages show";
    /**
     * The "§%s" slot takes the status colour letter and then a newline with the status line, so
     * one argument fills both.
     */
    private static final String BLOCKS = """
            [chat] §6Look & Multiply settings:§e
            Start time: %s seconds
            Minimum time: %s seconds
            Decrease duration: 10 hours§b
            Current maximum: %s seconds
            Remaining time: %s seconds§%s
            [chat] %s
            [chat] §6Look & Multiply messages:§e
            Copied mode: %s
            Not found mode: action_bar
            Blocked mode: action_bar§b
            Timer text: {remaining}
            Copied text: %s
            Not found text: &cLook & Multiply: Entity not found.
            Blocked text: &c{entity} is blacklisted.
            """;
    /**
     * Two lines: a saddled pig summoned ahead and the player looking at it, so the exact rule can
     * be taken from it.
     */
    private static final String PIG = "summon minecraft:pig 0 0 3 {Saddle:1b}\nlook 0 0.45 3";

    @TempDir
    Path run;

    @Test
    void dataSurvivesDeathRelogAndRestart() throws Exception {
        // The settings change before the toggle, and nothing ticks, so the disabled timer stays at
        // the new 30 seconds.
        String out = GameRun.play(run, "/copypaste settings start 30", "/copypaste toggle",
                "/copypaste blacklist add type zombie", PIG, "/copypaste blacklist add looked exact",
                "/copypaste messages text copied &bGot {entity}", "/copypaste messages mode copied chat",
                SHOW, "kill", "respawn", SHOW, "relog", SHOW);
        // Start 30 sets both the maximum and the remaining time to 30. The blacklist lists the
        // type rule first, then the exact rule.
        String blocks = BLOCKS.formatted(30, 1, 30, 30, "c\nStatus: disabled",
                "§6Look & Multiply blacklist:§c\n1. minecraft:zombie [type]§d\n2. minecraft:pig [exact]",
                "chat", "&bGot {entity}");
        // The three listings are identical and back to back, so death, respawn and relog change
        // nothing and print nothing between them.
        assertTrue(out.contains(blocks.repeat(3)), out);
        // A second play on the same directory is a restart. Re-enabled at 30 seconds, the timer
        // reaches zero after 30 / 0.05 = 600 ticks, so 601 ticks give one attempt.
        out = GameRun.play(run, SHOW, "/copypaste toggle", PIG, "tick 601");
        assertTrue(out.contains(blocks), out);
        // The new saddled pig is blocked, so the exact rule was saved and reloaded.
        assertTrue(out.contains("[actionbar] §cPig is blacklisted.\n"), out);
    }

    @Test
    void savedFileHoldsTheAttachmentsAsSnbt() throws Exception {
        GameRun.play(run, "/copypaste toggle", "/copypaste blacklist add type zombie",
                "/copypaste messages mode blocked off");
        String file = Files.readString(saved());
        // The three attachments sit last in the file, under neoforge:attachments, and the timer
        // keeps its defaults apart from being disabled.
        assertTrue(file.endsWith("\"neoforge:attachments\":{"
                + "\"copypaste:player_timer\":{maximum_time:10.0d,remaining_time:10.0d,enabled:0b,"
                + "settings:{start_time_seconds:10.0d,minimum_time_seconds:1.0d,decrease_duration_hours:10.0d}},"
                + "\"copypaste:player_blacklist\":{rules:[{mode:\"TYPE\",entity_id:\"minecraft:zombie\","
                + "normalized_nbt:\"\"}]},\"copypaste:player_messages\":{copied_mode:\"ACTION_BAR\","
                + "not_found_mode:\"ACTION_BAR\",blocked_mode:\"OFF\",timer_text:\"{remaining}\","
                + "copied_text:\"&aCopied: &e{entity}\",not_found_text:\"&cLook & Multiply: Entity not found.\","
                + "blocked_text:\"&c{entity} is blacklisted.\"}}}"), file);
    }

    @Test
    void savedFileWithMissingKeysLoadsDefaults() throws Exception {
        GameRun.play(run);
        // The file is replaced with a timer lacking decrease_duration_hours, messages holding only
        // copied_text, and no blacklist at all.
        Files.writeString(saved(), "{\"neoforge:attachments\":{\"copypaste:player_timer\":"
                + "{maximum_time:20.0d,remaining_time:5.0d,enabled:1b,"
                + "settings:{start_time_seconds:20.0d,minimum_time_seconds:2.0d}},"
                + "\"copypaste:player_messages\":{copied_text:\"&bGot {entity}\"}}}");
        String out = GameRun.play(run, SHOW);
        // The listing shows start 20, minimum 2, maximum 20 and remaining 5 as saved. The 10-hour
        // duration, the empty blacklist and action_bar come from the defaults.
        assertTrue(out.contains(BLOCKS.formatted(20, 2, 20, 5, "a\nStatus: enabled",
                "§eYour blacklist is empty.", "action_bar", "&bGot {entity}")), out);
    }

    @Test
    void newPlayerStartsWithDefaults() throws Exception {
        String out = GameRun.play(run, SHOW);
        // A fresh player has start 10, minimum 1, a full timer, the mod enabled, an empty
        // blacklist and the default copied message.
        assertTrue(out.contains(BLOCKS.formatted(10, 1, 10, 10, "a\nStatus: enabled",
                "§eYour blacklist is empty.", "action_bar", "&aCopied: &e{entity}")), out);
    }

    private Path saved() throws Exception {
        // The directory stream is closed after use, and the first file is taken as the only
        // player's file.
        try (Stream<Path> files = Files.list(run.resolve("world/playerdata"))) {
            return files.findFirst().orElseThrow();
        }
    }
}
