/*
 * Plays one game run through the messages subcommands and compares everything from the first chat
 * line on with a fixed transcript. The transcript covers the default listing, one accepted and one
 * rejected edit of a mode and of a text, and the custom copied text at the next copy. It then
 * checks that mode off silences the blocked message, and that reset brings back the first listing.
 */
package com.altanor.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altanor.GameRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MessageCommandsTest {
    /**
     * The default listing, expected both before the edits and after the reset.
     */
    private static final String SHOW = """
            [chat] §6Look & Multiply messages:§e
            Copied mode: action_bar
            Not found mode: action_bar
            Blocked mode: action_bar§b
            Timer text: {remaining}
            Copied text: &aCopied: &e{entity}
            Not found text: &cLook & Multiply: Entity not found.
            Blocked text: &c{entity} is blacklisted.
            """;

    @TempDir
    Path run;

    @Test
    void setsModesAndTextsUsedAtNextCopyThenResets() throws Exception {
        // The rejected mode "loud" and the 257-character text leave the chat mode and the "&bGot"
        // text in place for the copy at tick 200. After the blacklist add, the second 200 ticks
        // give no blocked line because that mode is off.
        String output = GameRun.play(run, "summon minecraft:pig 0 0 3", "look 0 0.45 3",
                "/copypaste messages show",
                "/copypaste messages mode copied chat",
                "/copypaste messages text copied &bGot {entity} in {remaining:.1}s",
                "/copypaste messages mode copied loud",
                "/copypaste messages text copied " + "x".repeat(257),
                "tick 200",
                "/copypaste messages mode blocked off",
                "/copypaste blacklist add type pig",
                "tick 200",
                "/copypaste messages reset",
                "/copypaste messages show");
        // Cutting at the first "[chat]" drops the loading banner. The duplication log line still
        // falls inside, between the edits and the custom copied message.
        assertEquals(SHOW + """
                [chat] §acopied message mode set to chat.
                [chat] §acopied text updated.
                [chat] §cUnknown mode. Use: action_bar, chat or off.
                [chat] §cText cannot be longer than 256 characters.
                INFO CopyPaste - Duplicated minecraft:pig for player Dev
                [chat] §bGot Pig in 10.0s
                [chat] §ablocked message mode set to off.
                [chat] §cBlacklisted entity type: minecraft:pig
                [chat] §eMessage settings reset.
                """ + SHOW, output.substring(output.indexOf("[chat]")));
    }
}
