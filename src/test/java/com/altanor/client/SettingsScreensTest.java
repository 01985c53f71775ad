/*
 * Drives the settings screens through one game run per test. The key opens a menu of five buttons;
 * "click n" and "type n text" act on numbered widgets, and "screen" prints each widget's state.
 * Each test checks those prints, the chat replies of the matching show and list commands and, for
 * the HUD, the client settings file; button, box and hidden build the expected widget lines.
 */
package com.altanor.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreensTest {
    private static final String KEY = "key key.copypaste.open_settings";
    /**
     * Holds only the top of the settings reply; the maximum, remaining and status lines that
     * follow are not compared.
     */
    private static final String TIMER = "[chat] §6Look & Multiply settings:§e\nStart time: %s seconds\n"
            + "Minimum time: %s seconds\nDecrease duration: %s hours§b\n";
    /**
     * The green confirmation drawn under the buttons once an apply has been accepted.
     */
    private static final String APPLIED = "[text] x=162 y=202 color=#55FF55 scale=1 shadow=true \"Settings applied.\"\n";

    @TempDir
    Path run;

    private static String button(int n, String text) {
        return "[widget " + n + "] button active=true visible=true \"" + text + "\"\n";
    }

    private static String box(int n, String text) {
        return "[widget " + n + "] editbox active=true visible=true \"" + text + "\"\n";
    }

    /**
     * An empty blacklist row: inactive, invisible and blank.
     */
    private static String hidden(int n) {
        return "[widget " + n + "] button active=false visible=false \"\"\n";
    }

    /**
     * The same client settings file that HudTest reads.
     */
    private String file() throws Exception {
        return Files.readString(run.resolve("config/lookmultiply-client.json"));
    }

    @Test
    void keyOpensMenuWhoseScreensBackToItAndDoneCloses() throws Exception {
        // From the menu, click 1 to 4 open the Timer, Messages, Blacklist and HUD screens, and
        // each screen's back button returns: 6 on timer, 10 on messages, 13 on blacklist, 12 on
        // HUD. Click 5 on the menu is Done and closes it.
        String output = GameRun.play(run, KEY, "tick", "screen", "click 1", "screen", "click 6", "click 2", "screen",
                "click 10", "click 3", "screen", "click 13", "click 4", "screen", "click 12", "screen", "click 5", "screen");
        String menu = "[screen] SettingsScreen \"CopyPaste Settings\"\n" + button(1, "Timer") + button(2, "Messages")
                + button(3, "Blacklist") + button(4, "HUD") + button(5, "Done");
        // Each screen draws its background once a frame, in Screen.render.
        assertTrue(output.contains(menu + "[background]\n[text] x=198 y=56"), output);
        assertFalse(output.contains("[background]\n[background]"), output);
        assertTrue(output.contains("[screen] TimerSettingsScreen \"Timer Settings\"\n"), output);
        assertTrue(output.contains("[screen] MessageSettingsScreen \"Message Settings\"\n"), output);
        assertTrue(output.contains("[screen] BlacklistSettingsScreen \"Blacklist Settings\"\n"), output);
        assertTrue(output.contains("[screen] HudSettingsScreen \"HUD Settings\"\n"), output);
        // The menu is printed again after the last back, so its first and last prints are at
        // different places.
        assertTrue(output.indexOf(menu) < output.lastIndexOf(menu), output);
        assertTrue(output.endsWith("[screen] none\n"), output);
        // No "copypaste." key is printed, so every label was resolved through the language file.
        assertFalse(output.contains("[host]") || output.contains("copypaste."), output);
    }

    @Test
    void timerScreenAppliesValidNumbersOnlyAndResets() throws Exception {
        // Start 40 is set and 5 ticks pass, so the opened timer screen fills its boxes from the
        // synced 40, 1 and 10. Then "abc" fails, start 2 with minimum 3 fails the range rule, 20,
        // 2 and 5 are applied, and click 5 resets.
        String output = GameRun.play(run, "/copypaste settings start 40", "tick 5", KEY, "tick", "click 1", "screen",
                "type 1 abc", "click 4", "screen", "type 1 2", "type 2 3", "click 4", "screen", "tick", "/copypaste settings show",
                "type 1 20", "type 2 2", "type 3 5", "click 4", "screen", "tick", "/copypaste settings show",
                "click 5", "screen", "tick", "/copypaste settings show");
        assertTrue(output.contains(box(1, "40") + box(2, "1") + box(3, "10")), output);
        // "abc" is no number, so nothing is sent.
        assertTrue(output.contains("color=#FF5555 scale=1 shadow=true \"Please enter valid numbers.\"\n"), output);
        // Minimum 3 over start 2 breaks the range, so the show that follows still prints 40, 1 and
        // 10.
        assertTrue(output.contains("color=#FF5555 scale=1 shadow=true \"Invalid range: start 0.05-3600 s,"
                + " minimum 0.05 s up to start, duration 0.01-10000 h.\"\n" + String.format(TIMER, 40, 1, 10)), output);
        // 20, 2 and 5 are all in range and reach the server before the next show.
        assertTrue(output.contains(APPLIED + String.format(TIMER, 20, 2, 5)), output);
        // Reset puts the defaults back in the boxes and on the server.
        assertTrue(output.contains(box(1, "10") + box(2, "1") + box(3, "10")), output);
        assertTrue(output.contains("\"Defaults restored.\"\n" + String.format(TIMER, 10, 1, 10)), output);
    }

    @Test
    void timerScreenReadsCommasAndSendsNothingOutOfRange() throws Exception {
        // Comma and dot are both read as the decimal mark, so 2,5 and 1,25 are taken. Each later
        // apply breaks one bound (start 3601, minimum 0.04, duration 10001, duration 0.009), so
        // none reaches the server and the show still prints 2.5, 2.5 and 1.25.
        String output = GameRun.play(run, KEY, "tick", "click 1", "type 1 2,5", "type 2 2.5", "type 3 1,25", "click 4",
                "type 1 3601", "click 4", "type 1 2.5", "type 2 0.04", "click 4", "type 2 2.5", "type 3 10001", "click 4",
                "type 3 0.009", "click 4", "tick", "/copypaste settings show");
        assertTrue(output.contains(String.format(TIMER, 2.5, 2.5, 1.25)), output);
    }

    @Test
    void messageScreenCyclesModesAppliesAndResets() throws Exception {
        // Mode buttons cycle Action bar, Chat, Off and round again: copied is clicked once to
        // Chat, not-found twice to Off, blocked three times back to Action bar. After the apply,
        // tick 200 runs the 10 s default down so the pig looked at is copied with the new text.
        String output = GameRun.play(run, KEY, "tick", "click 2", "click 1", "click 2", "click 2", "click 3", "click 3",
                "click 3", "type 5 &bGot {entity}!", "click 8", "screen", "tick", "/copypaste messages show",
                "summon minecraft:pig 0 0 3", "look 0 0.45 3", "tick 200", "click 9", "screen", "tick", "/copypaste messages show");
        assertTrue(output.contains(button(1, "Chat") + button(2, "Off") + button(3, "Action bar")), output);
        assertTrue(output.contains("\"Settings applied.\"\n[chat] §6Look & Multiply messages:§e\nCopied mode: chat\n"
                + "Not found mode: off\nBlocked mode: action_bar§b\nTimer text: {remaining}\nCopied text: &bGot {entity}!\n"), output);
        // &b in the text becomes §b and {entity} is filled with the entity's name.
        assertTrue(output.contains("[chat] §bGot Pig!\n"), output);
        // After reset each mode is back to Action bar and both texts to their defaults.
        assertTrue(output.contains(button(1, "Action bar") + button(2, "Action bar") + button(3, "Action bar")
                + box(4, "{remaining}") + box(5, "&aCopied: &e{entity}")), output);
        assertTrue(output.contains("\"Defaults restored.\"\n"), output);
        assertTrue(output.contains("Copied mode: action_bar\nNot found mode: action_bar\nBlocked mode: action_bar§b\n"
                + "Timer text: {remaining}\nCopied text: &aCopied: &e{entity}\n"), output);
    }

    @Test
    void blacklistScreenAddsPagesRemovesAndClears() throws Exception {
        // Adds zombie and the invalid minecraft:dragon by typed id, the pig looked at by type and
        // exact, then cow, sheep and arrow for six rules and player for a seventh. It then pages
        // with >, removes the row on page 2, removes row 6 of page 1, and clears.
        String output = GameRun.play(run, "summon minecraft:pig 0 0 3", "look 0 0.45 3", KEY, "tick", "click 3",
                "type 1 zombie", "click 2", "screen", "tick", "screen", "type 1 minecraft:dragon", "click 2", "click 3",
                "click 4", "type 1 cow", "click 2", "type 1 sheep", "click 2", "type 1 arrow", "click 2", "tick", "screen",
                "type 1 player", "click 2", "tick", "click 14", "screen", "click 5", "tick", "screen", "click 6", "tick",
                "/copypaste blacklist list", "click 12", "tick", "screen", "/copypaste blacklist list");
        // The screen's n-th print lands at index n, as index 0 is everything printed before the
        // first.
        String[] screens = output.split("\\[screen] BlacklistSettingsScreen");
        // The list is redrawn only once a sync has reached the client.
        assertTrue(screens[1].contains(hidden(5)) && screens[1].contains("\"Request sent.\"\n"), output);
        // The typed "zombie" is saved as minecraft:zombie; "minecraft:dragon", typed next, adds no
        // row, as the later list shows.
        assertTrue(screens[2].contains(button(5, "1. minecraft:zombie [type]") + hidden(6)), output);
        // The pig looked at is added first by type and then as an exact rule.
        assertTrue(screens[3].contains(button(6, "2. minecraft:pig [type]") + button(7, "3. minecraft:pig [exact]")), output);
        // Six rules fill rows 5 to 10, the whole page, so both < and > are inactive.
        assertTrue(screens[3].contains(button(10, "6. minecraft:arrow [type]")
                + "[widget 11] button active=false visible=true \"<\"\n"), output);
        assertTrue(screens[3].contains("[widget 14] button active=false visible=true \">\"\n"), output);
        // After > the seventh rule is alone on page 2, with the rest of its rows hidden.
        assertTrue(screens[4].contains(button(5, "7. minecraft:player [type]") + hidden(6)), output);
        assertTrue(screens[4].contains(button(11, "<") + "[widget 12]") && screens[4].contains("\"Page 2\"\n"), output);
        // Removing the only rule of page 2 goes back to page 1.
        assertTrue(screens[5].contains(button(10, "6. minecraft:arrow [type]")), output);
        // Removing row 6 of page 1 dropped rule 2, the pig TYPE rule, and the rest were
        // renumbered; exact rules are shown in §d between §c lines.
        assertTrue(output.contains("[chat] §6Look & Multiply blacklist:§c\n1. minecraft:zombie [type]§d\n"
                + "2. minecraft:pig [exact]§c\n3. minecraft:cow [type]\n4. minecraft:sheep [type]\n"
                + "5. minecraft:arrow [type]\n"), output);
        // Clear empties the list, so row 5 is hidden and the chat list reports it empty.
        assertTrue(screens[6].contains(hidden(5)) && output.endsWith("[chat] §eYour blacklist is empty.\n"), output);
    }

    @Test
    void hudScreenChangesAtOnceAppliesToFileAndResets() throws Exception {
        String at = "[text] x=%d y=%d color=#FFFFFF scale=1 shadow=false \"10.00\"\n";
        // Click 1 turns the HUD off and back on, click 2 turns the shadow off, and click 3 moves
        // the timer through six positions back to Bottom center, each drawn at once. Then the
        // fields are filled and applied, and two bad applies follow: "x" as offsetX, then "GG" as
        // a colour.
        String output = GameRun.play(run, KEY, "tick", "click 4", "click 1", "screen", "hud", "click 1", "click 2",
                "hud", "click 3", "hud", "click 3", "hud", "click 3", "hud", "click 3", "hud", "click 3", "hud", "click 3",
                "screen", "hud", "type 4 T {remaining:.0}", "type 5 3", "type 6 -4", "type 7 1,5", "type 8 #00FF00",
                "type 9 12FF8800", "click 10", "screen", "hud", "type 4 Z", "type 5 x", "click 10", "type 5 3",
                "type 9 GG", "click 10", "screen");
        assertTrue(output.contains(button(1, "HUD: Off") + button(2, "Shadow: On")), output);
        // The order of the draws is the cycle of click 3: bottom center, bottom right, top left,
        // top center, top right, bottom left.
        assertTrue(output.contains("[hud] nothing drawn\n" + String.format(at, 198, 199) + String.format(at, 389, 223)
                + String.format(at, 8, 8) + String.format(at, 198, 8) + String.format(at, 389, 8)
                + String.format(at, 8, 223)), output);
        assertTrue(output.contains(button(2, "Shadow: Off") + button(3, "Bottom center")), output);
        // Scale "1,5" is read as 1.5 and the template "T {remaining:.0}" rounds 10.00 to 10.
        assertTrue(output.contains("\"Settings applied.\"\n"
                + "[text] x=198 y=190 color=#00FF00 scale=1.5 shadow=false \"T 10\"\n"), output);
        // Both bad applies are refused, so the file below still holds the values of the first
        // apply.
        assertTrue(output.endsWith(" shadow=true \"Please enter valid numbers.\"\n"), output);
        // 65280 is #00FF00; "12FF8800" was saved as 16746496, which is #FF8800, so only its last
        // six hex digits are kept.
        assertTrue(file().contains("\"timerTemplate\": \"T {remaining:.0}\",\n  \"position\": \"BOTTOM_CENTER\",\n"
                + "  \"offsetX\": 3,\n  \"offsetY\": -4,\n  \"scale\": 1.5,\n  \"enabledColor\": 65280,\n"
                + "  \"disabledColor\": 16746496,\n  \"shadow\": false\n"), file());

        // A second start opens the HUD screen with the boxes filled from the file, then click 11
        // resets to the defaults and writes them back.
        output = GameRun.play(run, KEY, "tick", "click 4", "screen", "click 11", "screen", "hud");
        // The colours are shown as six hex digits without "#", and the scale as 1.5.
        assertTrue(output.contains(box(4, "T {remaining:.0}") + box(5, "3") + box(6, "-4") + box(7, "1.5")
                + box(8, "00FF00") + box(9, "FF8800")), output);
        assertTrue(output.contains(box(4, "{remaining:.2}") + box(5, "0") + box(6, "0") + box(7, "1.0")
                + box(8, "FFFFFF") + box(9, "FF5555")), output);
        assertTrue(output.endsWith("[text] x=198 y=199 color=#FFFFFF scale=1 shadow=true \"10.00\"\n"), output);
        assertTrue(file().contains("\"timerTemplate\": \"{remaining:.2}\",\n  \"position\": \"BOTTOM_CENTER\",\n"
                + "  \"offsetX\": 0,\n  \"offsetY\": 0,\n  \"scale\": 1.0,\n"), file());
    }
}
