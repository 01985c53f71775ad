/*
 * Runs whole game sessions in which the player looks at an entity and the countdown fires at its
 * 200th tick, and checks the entities and messages that result. The cases are: a copy placed
 * beside a pig with the countdown restarting from a shrinking maximum, three ways of finding
 * nothing, an arrow copied with its owner, no action while disabled or dead, and type and exact
 * blacklist rules.
 */
package com.altanor.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameEventsTest {
    @TempDir
    Path run;

    @Test
    void copiesLookedAtPigBesideItAndRestartsCountdown() throws Exception {
        // A short decrease duration makes the shrinking maximum visible in two decimals.
        String output = GameRun.play(run, "summon minecraft:pig 0 0 3 {Saddle:1b}", "look 0 0.45 3",
                "/copypaste settings duration 0.01", "tick 199", "entities", "tick", "entities",
                "/copypaste settings show", "tick", "/copypaste settings show");
        // One pig from the first "entities" listing before the copy, and two from the second
        // listing after it.
        List<String> pigs = lines(output, "minecraft:pig ");
        assertEquals(3, pigs.size(), output);
        String copy = pigs.get(2);
        // The fifth space-separated field of the original and the copy must differ.
        assertNotEquals(pigs.get(1).split(" ")[4], copy.split(" ")[4], output);
        // The copy keeps the Saddle tag, and its NBT is printed before its position.
        assertTrue(copy.contains(" {Saddle:1b,Pos:["), output);
        // Looking along +z the copy goes to -x, its width plus 0.25 away.
        assertEquals(-(0.9F + 0.25D), Double.parseDouble(copy.replaceAll(".*Pos:\\[([^d]+)d.*", "$1")), 1e-9);
        // The listing rounds coordinates to two decimals, so -1.1500000238 prints as -1.15.
        assertTrue(copy.startsWith("minecraft:pig -1.15 0.00 3.00 "), output);
        assertTrue(output.contains("[actionbar] §aCopied: §ePig\n"), output);
        // Duration 0.01 h is 720 ticks, so the maximum shrinks by 9/720 = 0.0125 each tick. After
        // 200 ticks it is 10 - 2.5 = 7.5, and the copy refills the remaining time to that.
        assertTrue(output.contains("Current maximum: 7.5 seconds\nRemaining time: 7.5 seconds"), output);
        // One more tick: the maximum becomes 7.4875, shown as 7.49, and the remaining time is 7.5
        // - 0.05 = 7.45.
        assertTrue(output.contains("Current maximum: 7.49 seconds\nRemaining time: 7.45 seconds"), output);
    }

    @Test
    void showsNotFoundWithNothingInViewBlockInBetweenOrTooFar() throws Exception {
        // Three 200-tick rounds fail in turn. In the first, the view toward -z holds nothing. In
        // the second, a block at z = 1 stands between the player and the pig. In the third, the
        // pig at x = 70 is beyond the default 64-block reach.
        String output = GameRun.play(run, "look 0 0 -5", "tick 200",
                "summon minecraft:pig 0 0 3", "block 0 0 1", "look 0 0.45 3", "tick 200",
                "summon minecraft:pig 70 0 0", "look 70 0.45 0", "tick 200", "entities");
        // Each failed round gives exactly one not-found line, and no other bracketed line is
        // printed.
        assertEquals(Collections.nCopies(3, "[actionbar] §cLook & Multiply: Entity not found."),
                lines(output, "["));
        // Both summoned pigs remain and neither was copied.
        assertEquals(2, lines(output, "minecraft:pig ").size(), output);
    }

    @Test
    void copiesOwnedArrowWithSameOwner() throws Exception {
        // The player's UUID, the offline UUID of "Dev".
        String owner = "Owner:[I;940439953,-167562164,-1601161573,-1389718966]}";
        // The owner string carries the closing brace of the SNBT.
        String output = GameRun.play(run, "summon minecraft:arrow 0 1 3 {" + owner, "look 0 1.25 3",
                "tick 200", "entities");
        List<String> arrows = lines(output, "minecraft:arrow ");
        assertEquals(2, arrows.size(), output);
        // The copy stands 0.25 toward -x of the arrow at x = 0.
        assertTrue(arrows.get(1).startsWith("minecraft:arrow -0.25 1.00 3.00 "), output);
        // The copy's NBT ends with the same Owner array, so its owner is kept.
        assertTrue(arrows.get(1).contains("{Pos:[-0.25d,1.0d,3.0d],") && arrows.get(1).endsWith(owner), output);
    }

    @Test
    void nothingCopiedOrSaidWhileDisabled() throws Exception {
        // Toggle turns the mod off before anything else happens.
        String output = GameRun.play(run, "/copypaste toggle", "summon minecraft:pig 0 0 3",
                "look 0 0.45 3", "tick 200", "entities");
        assertEquals(1, lines(output, "minecraft:pig ").size(), output);
        // The toggle's reply is the only bracketed line; no not-found or copied message appears.
        assertEquals(List.of("[chat] §cCopyPaste disabled."), lines(output, "["));
    }

    @Test
    void nothingCopiedWhileDead() throws Exception {
        String output = GameRun.play(run, "summon minecraft:pig 0 0 3", "look 0 0.45 3", "kill",
                "tick 200", "entities");
        // Dying before the countdown fires leaves the single summoned pig uncopied.
        assertEquals(1, lines(output, "minecraft:pig ").size(), output);
    }

    @Test
    void typeRuleBlocksEveryPig() throws Exception {
        // The rule is given as "pig" and is reported against minecraft:pig.
        String output = GameRun.play(run, "/copypaste blacklist add type pig",
                "summon minecraft:pig 0 0 3", "look 0 0.45 3", "tick 200", "entities");
        assertTrue(output.contains("[actionbar] §cPig is blacklisted.\n"), output);
        assertEquals(1, lines(output, "minecraft:pig ").size(), output);
    }

    @Test
    void exactRuleBlocksSaddledPigsOnly() throws Exception {
        // The exact rule is taken from the saddled pig in view. The second saddled pig also has
        // Health 5.0f and is still blocked, while the plain third pig is copied.
        String output = GameRun.play(run, "summon minecraft:pig 0 0 3 {Saddle:1b}", "look 0 0.45 3",
                "/copypaste blacklist add looked exact",
                "summon minecraft:pig 10 0 0 {Saddle:1b,Health:5.0f}", "look 10 0.45 0", "tick 200",
                "summon minecraft:pig -10 0 0", "look -10 0.45 0", "tick 200", "entities");
        // The first pig is never copied, because the run moves on to the second pig before any
        // 200-tick wait.
        assertEquals(List.of("[chat] §dBlacklisted exact entity variant: minecraft:pig",
                "[actionbar] §cPig is blacklisted.", "[actionbar] §aCopied: §ePig"), lines(output, "["));
        List<String> pigs = lines(output, "minecraft:pig ");
        // Three summoned pigs plus one copy of the plain pig.
        assertEquals(4, pigs.size(), output);
        // Looking along -x from the origin, the copy goes to -z by 0.9 + 0.25.
        assertTrue(pigs.get(3).startsWith("minecraft:pig -10.00 0.00 -1.15 "), output);
    }

    /**
     * Keeps the output lines that begin with the prefix, in order.
     */
    private static List<String> lines(String output, String prefix) {
        return output.lines().filter(line -> line.startsWith(prefix)).toList();
    }
}
