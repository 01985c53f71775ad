/*
 * Checks what the HUD draws across whole game runs, one process per run, by reading the printed
 * "[text]" lines, together with the client settings file under config. play writes that file
 * before the game starts, and hud builds the line expected for one drawn string. The last case
 * instead sends sync payloads inside this JVM and checks what ClientExtraState keeps from each.
 */
package com.altanor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altanor.GameRun;
import com.altanor.message.MessageMode;
import com.altanor.network.ModNetworking;
import com.altanor.network.PlayerDataSyncPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @TempDir
    Path run;

    /** Starts the game with this client settings file. */
    private String play(String json, String... lines) throws Exception {
        Files.createDirectories(run.resolve("config"));
        Files.writeString(run.resolve("config/lookmultiply-client.json"), json);
        return GameRun.play(run, lines);
    }

    /**
     * Follows the print format of one drawn string: where and how it is drawn, then the quoted
     * text.
     */
    private static String hud(String where, String text) {
        return "[text] " + where + " \"" + text + "\"\n";
    }

    @Test
    void firstStartWritesDefaultsAndDrawsSyncedTime() throws Exception {
        // tick 20 is one second; with no settings file yet the client draws with defaults and
        // writes them out.
        String output = GameRun.play(run, "tick 20", "hud", "tick 3", "hud");
        // The sync of tick 20 carried 9.05: 9.00 shows that the client counts down between syncs.
        assertTrue(output.contains(hud("x=201 y=199 color=#FFFFFF scale=1 shadow=true", "9.00")
                + hud("x=201 y=199 color=#FFFFFF scale=1 shadow=true", "8.85")), output);
        // 16777215 is #FFFFFF and 16733525 is #FF5555, the enabled and disabled colours seen in
        // the draws.
        assertEquals("""
                {
                  "visible": true,
                  "timerTemplate": "{remaining:.2}",
                  "position": "BOTTOM_CENTER",
                  "offsetX": 0,
                  "offsetY": 0,
                  "scale": 1.0,
                  "enabledColor": 16777215,
                  "disabledColor": 16733525,
                  "shadow": true
                }""", Files.readString(run.resolve("config/lookmultiply-client.json")));
    }

    @Test
    void newStartTimeTemplateAndToggleShowInHud() throws Exception {
        // Each tick takes 0.05 s, so 5 ticks from a 30 s start leave 29.75. The text is centred,
        // so one more character than "9.00" moves x from 201 to 198.
        String output = GameRun.play(run, "/copypaste settings start 30", "tick 5", "hud");
        assertTrue(output.contains(hud("x=198 y=199 color=#FFFFFF scale=1 shadow=true", "29.75")), output);

        // The start of 30 was saved in the run folder and carries over to this start, so {start}
        // and {maximum} both fill in 30.00.
        output = play("{\"timerTemplate\": \"{start}/{maximum} {status}\"}",
                "tick 5", "hud", "/copypaste toggle", "tick 5", "hud");
        assertTrue(output.contains(hud("x=156 y=199 color=#FFFFFF scale=1 shadow=true", "30.00/30.00 enabled")
                + "[chat] §cCopyPaste disabled.\n"), output);
        // No countdown while disabled, though the last tick came after the last sync.
        assertTrue(output.endsWith(hud("x=153 y=199 color=#FF5555 scale=1 shadow=true", "30.00/30.00 disabled")), output);

        // Until the first sync the client still counts as enabled and draws the plain template;
        // the sync within 5 ticks brings the disabled state from the toggle of the run before, and
        // with this template the HUD then draws a fixed OFF label in the disabled colour.
        output = play("{\"timerTemplate\": \"Timer\"}", "hud", "tick 5", "hud");
        assertTrue(output.endsWith(hud("x=198 y=199 color=#FFFFFF scale=1 shadow=true", "Timer")
                + hud("x=153 y=199 color=#FF5555 scale=1 shadow=true", "Look & Multiply: OFF")), output);
    }

    @Test
    void templateFillsPrecisionsZeroToThreeOnly() throws Exception {
        // Only precisions .0 to .3 are filled, so {remaining:.4} stays as typed. After 5 ticks
        // remaining is 9.75, which .0 rounds to 10 and .3 prints as 9.750; minimum is 1 s and
        // duration 10 hours.
        String output = play("{\"timerTemplate\": \"{remaining:.0} {remaining:.3} {remaining:.4} {minimum} {duration:.1}\"}",
                "tick 5", "hud");
        assertTrue(output.contains(hud("x=114 y=199 color=#FFFFFF scale=1 shadow=true",
                "10 9.750 {remaining:.4} 1.00 10.0")), output);
    }

    @Test
    void fileValuesAreUsedAtNextStart() throws Exception {
        // 43520 is #00AA00 and 5592575 is #5555FF. TOP_LEFT draws from 8,8, so offsets 4 and 6
        // give 12,14 at any scale.
        String output = play("{\"position\": \"TOP_LEFT\", \"offsetX\": 4, \"offsetY\": 6, \"scale\": 2, \"enabledColor\": 43520,"
                + " \"disabledColor\": 5592575, \"shadow\": false}", "hud", "/copypaste toggle", "tick 5", "hud");
        assertTrue(output.contains(hud("x=12 y=14 color=#00AA00 scale=2 shadow=false", "10.00")), output);
        assertTrue(output.contains(hud("x=12 y=14 color=#5555FF scale=2 shadow=false", "10.00")), output);

        // With visible false nothing is drawn at all.
        output = play("{\"visible\": false}", "tick 5", "hud");
        assertTrue(output.contains("[hud] nothing drawn\n"), output);

        // An unreadable file only logs a warning, and the client goes on with the defaults.
        output = play("{not json", "hud");
        assertTrue(output.contains("WARN CopyPaste - Could not load Look & Multiply client settings.\n"), output);
        assertTrue(output.contains(hud("x=198 y=199 color=#FFFFFF scale=1 shadow=true", "10.00")), output);
    }

    @Test
    void fileValuesAreSanitised() throws Exception {
        // scale 5 is held to 3, a blank template goes back to the default, an unknown position to
        // BOTTOM_CENTER, and offsetY to -10000, so y is the bottom-centre 181 at scale 3 minus
        // 10000.
        String output = play("{\"scale\": 5, \"timerTemplate\": \" \", \"offsetY\": -20000, \"position\": \"MIDDLE\"}", "hud");
        assertTrue(output.contains(hud("x=168 y=-9819 color=#FFFFFF scale=3 shadow=true", "10.00")), output);

        // scale 0.1 is raised to 0.5 and a null template falls back to the default; offsetX is
        // held to 10000, added to the centred x of 206 at this scale.
        output = play("{\"scale\": 0.1, \"timerTemplate\": null, \"offsetX\": 20000}", "hud");
        assertTrue(output.contains(hud("x=10206 y=203 color=#FFFFFF scale=0.5 shadow=true", "10.00")), output);
    }

    @Test
    void commandChangesReachClientWithinASecondAndRelogClearsThem() throws Exception {
        // The command changes reach the client with the sync at tick 20; after relog the client
        // copy is cleared, so the reopened screens show defaults and the blacklist row is hidden.
        String output = GameRun.play(run, "/copypaste messages mode copied chat",
                "/copypaste messages text copied &bGot {entity}", "/copypaste blacklist add type minecraft:pig",
                "tick 20", "key key.copypaste.open_settings", "tick", "click 2", "screen", "click 10", "click 3", "screen",
                "relog", "key key.copypaste.open_settings", "tick", "click 2", "screen", "click 10", "click 3", "screen",
                "hud");
        // The last MessageSettingsScreen print is the one after relog, so it splits the output
        // into before and after.
        int relog = output.lastIndexOf("[screen] MessageSettingsScreen");
        String before = output.substring(0, relog);
        String after = output.substring(relog);
        assertTrue(before.contains("[widget 1] button active=true visible=true \"Chat\"\n"), output);
        assertTrue(before.contains("[widget 5] editbox active=true visible=true \"&bGot {entity}\"\n"), output);
        assertTrue(before.contains("[widget 5] button active=true visible=true \"1. minecraft:pig [type]\"\n"), output);
        assertTrue(after.contains("[widget 1] button active=true visible=true \"Action bar\"\n"), output);
        assertTrue(after.contains("[widget 5] editbox active=true visible=true \"&aCopied: &e{entity}\"\n"), output);
        assertTrue(after.contains("[widget 5] button active=false visible=false \"\"\n"), output);
        // The server's timer is at 8.95; the cleared client shows 10 and waits for a sync.
        assertTrue(after.endsWith(hud("x=198 y=199 color=#FFFFFF scale=1 shadow=true", "10.00")), output);
    }

    @Test
    void playerDataSyncFallsBackOnMissingOrMalformedData() {
        // Payload registration is kept for the whole JVM, so a second registration throws and is
        // ignored.
        try {
            ModNetworking.registerPayloads(new RegisterPayloadHandlersEvent());
        } catch (IllegalStateException alreadyRegistered) {
            // Another test in this JVM registered the payloads first.
        }
        // ClientExtraState is static, so it is emptied first to keep earlier tests from leaking
        // into this one.
        ClientExtraState.clear();
        // "loud" is no mode, so blockedMode keeps its ACTION_BAR default while chat and off are
        // taken. Of the rules only the one with both mode and entityId is kept; the null entry and
        // the rule without an id are dropped.
        sync("{\"messages\": {\"copiedMode\": \"chat\", \"notFoundMode\": \"off\", \"blockedMode\": \"loud\"},"
                + " \"rules\": [null, {\"mode\": \"TYPE\"}, {\"mode\": \"EXACT\", \"entityId\": \"minecraft:pig\"}]}");
        // These three syncs, an empty rule list, broken JSON and an empty string, leave the state
        // from the first sync as it was, as the assertions below show.
        sync("{\"rules\": []}");
        sync("{oops");
        sync("");
        assertEquals(MessageMode.CHAT, ClientExtraState.getCopiedMode());
        assertEquals(MessageMode.OFF, ClientExtraState.getNotFoundMode());
        assertEquals(MessageMode.ACTION_BAR, ClientExtraState.getBlockedMode());
        // copiedText was absent from every sync, so it keeps its default.
        assertEquals("&aCopied: &e{entity}", ClientExtraState.getCopiedText());
        assertEquals(List.of(new ClientExtraState.Rule("EXACT", "minecraft:pig")), ClientExtraState.getRules());
    }

    private static void sync(String json) {
        PacketDistributor.sendToPlayer(null, new PlayerDataSyncPayload(json));
        PacketDistributor.receive(true);
    }
}
