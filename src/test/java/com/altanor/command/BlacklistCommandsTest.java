/*
 * Plays blacklist commands in one game run and compares every chat line from the first one on
 * against the exact expected text, so the order and colour codes of the replies are checked too.
 */
package com.altanor.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altanor.GameRun;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlacklistCommandsTest {
    @TempDir
    Path run;

    @Test
    void addsListsRemovesAndClearsRules() throws Exception {
        // With nothing yet in sight both looked forms fail; "pig" is read as minecraft:pig, so
        // adding the full id next is a duplicate. A TYPE and an EXACT rule for the same cow both
        // fit, and only a second exact one is refused.
        String output = GameRun.play(run,
                "/copypaste blacklist add looked type",
                "/copypaste blacklist add looked exact",
                "/copypaste blacklist add type pig",
                "/copypaste blacklist add type minecraft:pig",
                "/copypaste blacklist add type nosuchthing",
                "summon minecraft:cow 0 0 3", "look 0 0.7 3",
                "/copypaste blacklist add looked type",
                "/copypaste blacklist add looked exact",
                "/copypaste blacklist add looked exact",
                "/copypaste blacklist list",
                "/copypaste blacklist remove 1",
                "/copypaste blacklist remove 9",
                "/copypaste blacklist clear");
        // Removing rule 1 leaves two, so clear reports 2 removed; #9 was never in the list.
        assertEquals("""
                [chat] §cEntity not found.
                [chat] §cEntity not found.
                [chat] §cBlacklisted entity type: minecraft:pig
                [chat] §cThis rule already exists.
                [chat] §cUnknown entity ID: nosuchthing
                [chat] §cBlacklisted all entities of type: minecraft:cow
                [chat] §dBlacklisted exact entity variant: minecraft:cow
                [chat] §cThis exact rule already exists.
                [chat] §6Look & Multiply blacklist:§c
                1. minecraft:pig [type]
                2. minecraft:cow [type]§d
                3. minecraft:cow [exact]
                [chat] §eRemoved: minecraft:pig [type]
                [chat] §cBlacklist rule #9 does not exist.
                [chat] §eBlacklist cleared. Removed 2 rules.
                """, output.substring(output.indexOf("[chat]")));
    }
}
