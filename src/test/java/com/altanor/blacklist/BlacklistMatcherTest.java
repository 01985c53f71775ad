/*
 * Checks BlacklistMatcher directly, without starting a game. Rules are searched in list order and
 * the first match is returned; TYPE rules match any entity of their id, and EXACT rules compare
 * tags once changing keys such as position and motion are dropped. Each entity is made in a shared
 * ServerLevel and loaded from an SNBT string.
 */
package com.altanor.blacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class BlacklistMatcherTest {
    private final ServerLevel level = new ServerLevel();

    @Test
    void typeRuleMatchesEveryEntityOfItsTypeFirstInOrder() throws Exception {
        BlacklistRule cow = new BlacklistRule(BlacklistMode.TYPE, "minecraft:cow", "");
        BlacklistRule pig = new BlacklistRule(BlacklistMode.TYPE, "minecraft:pig", "");
        BlacklistRule saddled = new BlacklistRule(BlacklistMode.EXACT, "minecraft:pig", "{Saddle:1b}");
        PlayerBlacklistData data = new PlayerBlacklistData(List.of(cow, pig, saddled));
        // The saddled pig is caught by the TYPE pig rule, which comes before the EXACT one, so the
        // earlier rule wins even though both fit; the cow rule is passed over since the id
        // differs.
        assertSame(pig, BlacklistMatcher.findMatchingRule(entity(EntityType.PIG, "{Saddle:1b}"), data));
        assertNull(BlacklistMatcher.findMatchingRule(entity(EntityType.SHEEP, "{}"), data));
    }

    @Test
    void exactRuleMatchesEqualNormalisedTagOnly() throws Exception {
        // Pos, HurtTime, Air and Fire are dropped and only Saddle is kept, so the saved rule holds
        // just "{Saddle:1b}".
        BlacklistRule rule = BlacklistMatcher.createExactRule(entity(EntityType.PIG,
                "{Saddle:1b,Pos:[1.0d,2.0d,3.0d],HurtTime:3s,Air:300s,Fire:-1s}"));
        assertEquals(new BlacklistRule(BlacklistMode.EXACT, "minecraft:pig", "{Saddle:1b}"), rule);
        PlayerBlacklistData data = new PlayerBlacklistData(List.of(rule));
        // Other Pos, Motion, Rotation and Health values still match, so these keys are also left
        // out when comparing.
        assertSame(rule, BlacklistMatcher.findMatchingRule(entity(EntityType.PIG,
                "{Saddle:1b,Pos:[9.0d,0.0d,9.0d],Motion:[0.0d,1.0d,0.0d],Rotation:[90.0f,10.0f],Health:3.0f}"),
                data));
        assertNull(BlacklistMatcher.findMatchingRule(entity(EntityType.PIG, "{}"), data));
        // An extra Age key breaks the match, so the normalised tags must be equal, not merely
        // contain the rule's keys.
        assertNull(BlacklistMatcher.findMatchingRule(entity(EntityType.PIG, "{Saddle:1b,Age:5}"), data));
        assertNull(BlacklistMatcher.findMatchingRule(entity(EntityType.COW, "{Saddle:1b}"), data));
    }

    @Test
    void unreadableExactRuleNeverMatches() throws Exception {
        // A cut-off tag and a blank one cannot be parsed; the matcher returns no rule for them
        // instead of throwing.
        PlayerBlacklistData data = new PlayerBlacklistData(List.of(
                new BlacklistRule(BlacklistMode.EXACT, "minecraft:pig", "{Saddle:"),
                new BlacklistRule(BlacklistMode.EXACT, "minecraft:pig", " ")));
        assertNull(BlacklistMatcher.findMatchingRule(entity(EntityType.PIG, "{}"), data));
    }

    private Entity entity(EntityType<?> type, String snbt) throws Exception {
        Entity entity = type.create(level);
        entity.load(TagParser.parseTag(snbt));
        return entity;
    }
}
