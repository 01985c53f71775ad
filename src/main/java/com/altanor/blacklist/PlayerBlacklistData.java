/*
 * Keeps one player's blacklist rules in insertion order, with a codec for saving them; callers
 * read through an unmodifiable view and change the list only through the add, remove and clear
 * methods.
 */
package com.altanor.blacklist;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerBlacklistData {
    public static final Codec<PlayerBlacklistData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                            BlacklistRule.CODEC.listOf().optionalFieldOf("rules", List.of()).forGetter(PlayerBlacklistData::getRules)
                    )
                    .apply(instance, PlayerBlacklistData::new)
    );

    private final List<BlacklistRule> rules;

    public PlayerBlacklistData() {
        this.rules = new ArrayList<>();
    }

    public PlayerBlacklistData(List<BlacklistRule> rules) {
        // Copies into a fresh ArrayList so edits never write through to the passed-in list.
        this.rules = new ArrayList<>(rules);
    }

    public List<BlacklistRule> getRules() {
        return Collections.unmodifiableList(rules);
    }

    public int size() {
        return rules.size();
    }

    public boolean isEmpty() {
        return rules.isEmpty();
    }

    public boolean addRule(BlacklistRule rule) {
        // Record equality compares mode, id and NBT string together, so a TYPE rule and an EXACT
        // rule for the same id are both kept.
        if (rules.contains(rule)) {
            return false;
        }

        rules.add(rule);
        return true;
    }

    /**
     * An out-of-range index yields null rather than an exception.
     */
    public BlacklistRule removeRule(int index) {
        if (index < 0 || index >= rules.size()) {
            return null;
        }

        return rules.remove(index);
    }

    public boolean removeRule(BlacklistRule rule) {
        return rules.remove(rule);
    }

    public void clear() {
        rules.clear();
    }
}
