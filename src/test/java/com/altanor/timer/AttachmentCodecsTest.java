/*
 * Decodes and re-encodes NBT through the attachment codecs of the timer, message settings,
 * blacklist and blacklist rule. It checks which keys fall back to defaults and which make decoding
 * throw IllegalArgumentException. It also checks that the filled-in defaults are fresh, mutable
 * objects.
 */
package com.altanor.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.altanor.blacklist.BlacklistRule;
import com.altanor.blacklist.PlayerBlacklistData;
import com.altanor.message.PlayerMessageSettings;

import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;

import org.junit.jupiter.api.Test;

class AttachmentCodecsTest {
    @Test
    void timerDefaultsItsSettingsButRequiresTimesAndFlag() throws Exception {
        // The nested settings give only minimum_time_seconds.
        PlayerTimerData timer = PlayerTimerData.CODEC.decode(
                tag("{maximum_time:8.0d,remaining_time:3.0d,enabled:0b,settings:{minimum_time_seconds:2.0d}}"));
        // On encode, the missing start and duration appear as 10.0, beside the decoded minimum of
        // 2.0.
        assertEquals("{maximum_time:8.0d,remaining_time:3.0d,enabled:0b,settings:{start_time_seconds:10.0d,"
                + "minimum_time_seconds:2.0d,decrease_duration_hours:10.0d}}",
                PlayerTimerData.CODEC.encode(timer).toString());
        // Each decoded timer needs its own default settings: a change to one must not reach another.
        PlayerTimerData.CODEC.decode(tag("{maximum_time:8.0d,remaining_time:3.0d,enabled:1b}"))
                .getSettings().setStartTimeSeconds(40.0D);
        // The first decoded timer's start was set to 40, yet a second decode still gets 10.
        assertEquals(10.0D, PlayerTimerData.CODEC.decode(tag("{maximum_time:8.0d,remaining_time:3.0d,enabled:1b}"))
                .getSettings().getStartTimeSeconds());
        // Without the enabled flag, decoding throws.
        assertThrows(IllegalArgumentException.class,
                () -> PlayerTimerData.CODEC.decode(tag("{maximum_time:8.0d,remaining_time:3.0d}")));
    }

    @Test
    void messagesDefaultEveryMissingKey() throws Exception {
        // Only blocked_mode is given, and it is kept as CHAT; every other key comes back with its
        // default.
        assertEquals("{copied_mode:\"ACTION_BAR\",not_found_mode:\"ACTION_BAR\",blocked_mode:\"CHAT\","
                + "timer_text:\"{remaining}\",copied_text:\"&aCopied: &e{entity}\","
                + "not_found_text:\"&cLook & Multiply: Entity not found.\",blocked_text:\"&c{entity} is blacklisted.\"}",
                PlayerMessageSettings.CODEC.encode(
                        PlayerMessageSettings.CODEC.decode(tag("{blocked_mode:\"CHAT\"}"))).toString());
    }

    @Test
    void blacklistDefaultsToAnEditableEmptyListAndRulesToEmptyNbt() throws Exception {
        PlayerBlacklistData blacklist = PlayerBlacklistData.CODEC.decode(tag("{}"));
        BlacklistRule rule = BlacklistRule.CODEC.decode(tag("{mode:\"TYPE\",entity_id:\"minecraft:cow\"}"));
        // The empty default must not be the codec's immutable list, or the first add would throw.
        blacklist.addRule(rule);
        // The rule's missing normalized_nbt is written back as an empty string.
        assertEquals("{rules:[{mode:\"TYPE\",entity_id:\"minecraft:cow\",normalized_nbt:\"\"}]}",
                PlayerBlacklistData.CODEC.encode(blacklist).toString());
        // A rule without entity_id cannot be decoded.
        assertThrows(IllegalArgumentException.class, () -> BlacklistRule.CODEC.decode(tag("{mode:\"TYPE\"}")));
        // ALL is not an accepted mode, so decoding fails.
        assertThrows(IllegalArgumentException.class,
                () -> BlacklistRule.CODEC.decode(tag("{mode:\"ALL\",entity_id:\"minecraft:cow\"}")));
    }

    private static Tag tag(String snbt) throws Exception {
        return TagParser.parseTag(snbt);
    }
}
