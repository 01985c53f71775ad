/*
 * Checks that starting a game run logs the loading banner and writes the server config file with
 * its defaults, ranges and comments. It also checks that an edited maxBlacklistRules value is read
 * at the next start. For that, the file is rewritten between runs, and the blacklist screen's Add
 * button is pressed twice, with clear reporting how many rules were kept.
 */
package com.altanor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerConfigTest {
    @TempDir
    Path run;

    @Test
    void startLogsBannerAndWritesDefaults() throws Exception {
        // A run with no commands only starts and stops, which is enough to create the config file.
        String output = GameRun.play(run);
        assertTrue(output.contains("""
                INFO CopyPaste - =================================
                INFO CopyPaste - Look & Multiply is loading...
                INFO CopyPaste - =================================
                INFO CopyPaste - Look & Multiply common setup complete.
                """), output);
        // The whole file is compared, so any change to a default, range, comment or section order
        // must be made here too.
        assertEquals("""
                [duplication]
                #Maximum entity targeting distance in blocks.
                #Range: 1.0 ~ 256.0
                #Default: 64.0
                maxCopyDistance = 64.0
                #Whether player entities can be targeted for duplication.
                #Default: false
                allowCopyPlayers = false

                [blacklist]
                #Whether players may create exact NBT-based blacklist rules.
                #Default: true
                enableExactBlacklist = true
                #Maximum personal blacklist rules per player.
                #Range: 1 ~ 4096
                #Default: 256
                maxBlacklistRules = 256

                [timerLimits]
                #Smallest allowed personal timer value in seconds.
                #Range: 0.01 ~ 60.0
                #Default: 0.05
                minimumAllowedTime = 0.05
                #Largest allowed personal start time in seconds.
                #Range: 1.0 ~ 86400.0
                #Default: 3600.0
                maximumAllowedStartTime = 3600.0
                #Smallest allowed personal minimum timer value in seconds.
                #Range: 0.01 ~ 60.0
                #Default: 0.05
                minimumAllowedMinimumTime = 0.05
                #Largest allowed decrease duration in hours.
                #Range: 0.01 ~ 100000.0
                #Default: 10000.0
                maximumDecreaseDurationHours = 10000.0
                """, Files.readString(run.resolve("world/serverconfig/copypaste-server.toml")));
    }

    @Test
    void editedMaxBlacklistRulesIsReadAtNextStart() throws Exception {
        // The first run only creates the file that addPigAndCow then edits.
        GameRun.play(run);
        // With a cap of 1, the cow is refused, so clear removes just the pig.
        String output = addPigAndCow("1");
        assertTrue(output.contains("[chat] §eBlacklist cleared. Removed 1 rules.\n"), output);
        // 0 is below the range: kept or clamped to 1 it would let at most one rule in
        output = addPigAndCow("0");
        // Two removed rules means the out-of-range 0 let both the pig and the cow in.
        assertTrue(output.contains("[chat] §eBlacklist cleared. Removed 2 rules.\n"), output);
    }

    // The blacklist screen's Add button is the path that MAX_BLACKLIST_RULES caps
    private String addPigAndCow(String rules) throws Exception {
        // The same world directory is reused, so each GameRun.play is a fresh start that reads
        // this file.
        Path file = run.resolve("world/serverconfig/copypaste-server.toml");
        // The regex replaces whatever number is there, so the helper works after an earlier edit
        // too.
        Files.writeString(file, Files.readString(file).replaceAll("maxBlacklistRules = \\d+", "maxBlacklistRules = " + rules));
        // The closing clear reports how many rules were actually stored, which is the count the
        // cap allowed.
        return GameRun.play(run, "key key.copypaste.open_settings", "tick", "click 3", "type 1 minecraft:pig",
                "click 2", "type 1 minecraft:cow", "click 2", "tick", "/copypaste blacklist clear");
    }
}
