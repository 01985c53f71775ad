/*
 * Builds the single NeoForge config spec that holds the server-side limits, grouped into three
 * sections: duplication, blacklist and timer limits. The static initializer defines every value
 * inside a pushed section and pops it before opening the next, then builds SPEC last. Each ranged
 * value carries a default plus an allowed minimum and maximum, and the other classes read the
 * current value through get() when they need it.
 */
package com.altanor.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-authoritative settings.
 */
public final class ServerConfig {

    public static final ModConfigSpec SPEC;

    /**
     * RaycastHelper reads this on every lookup, so the targeting ray is never longer than it: 64
     * blocks by default, allowed from 1 to 256.
     */
    public static final ModConfigSpec.DoubleValue MAX_COPY_DISTANCE;
    /**
     * Only RaycastHelper's entity filter reads this; DuplicateManager still returns null for any
     * player target, so enabling it lets players be found but not copied.
     */
    public static final ModConfigSpec.BooleanValue ALLOW_COPY_PLAYERS;
    public static final ModConfigSpec.BooleanValue ENABLE_EXACT_BLACKLIST;
    public static final ModConfigSpec.IntValue MAX_BLACKLIST_RULES;
    /**
     * Timer limits are in seconds, except the decrease duration below, which is in hours.
     */
    public static final ModConfigSpec.DoubleValue MIN_START_TIME;
    public static final ModConfigSpec.DoubleValue MAX_START_TIME;
    public static final ModConfigSpec.DoubleValue MIN_TIMER_LIMIT;
    public static final ModConfigSpec.DoubleValue MAX_DURATION_HOURS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push must be matched by a pop before the next section, or later keys would nest
        // inside this section.
        builder.push("duplication");
        MAX_COPY_DISTANCE = builder
                .comment("Maximum entity targeting distance in blocks.")
                .defineInRange("maxCopyDistance", 64.0D, 1.0D, 256.0D);
        ALLOW_COPY_PLAYERS = builder
                .comment("Whether player entities can be targeted for duplication.")
                .define("allowCopyPlayers", false);
        builder.pop();

        builder.push("blacklist");
        ENABLE_EXACT_BLACKLIST = builder
                .comment("Whether players may create exact NBT-based blacklist rules.")
                .define("enableExactBlacklist", true);
        MAX_BLACKLIST_RULES = builder
                .comment("Maximum personal blacklist rules per player.")
                .defineInRange("maxBlacklistRules", 256, 1, 4096);
        builder.pop();

        builder.push("timerLimits");
        MIN_START_TIME = builder
                .comment("Smallest allowed personal timer value in seconds.")
                .defineInRange("minimumAllowedTime", 0.05D, 0.01D, 60.0D);
        MAX_START_TIME = builder
                .comment("Largest allowed personal start time in seconds.")
                .defineInRange("maximumAllowedStartTime", 3600.0D, 1.0D, 86400.0D);
        MIN_TIMER_LIMIT = builder
                .comment("Smallest allowed personal minimum timer value in seconds.")
                .defineInRange("minimumAllowedMinimumTime", 0.05D, 0.01D, 60.0D);
        MAX_DURATION_HOURS = builder
                .comment("Largest allowed decrease duration in hours.")
                .defineInRange("maximumDecreaseDurationHours", 10000.0D, 0.01D, 100000.0D);
        builder.pop();

        // Must run after every define call, because values defined after build would not belong to
        // SPEC.
        SPEC = builder.build();
    }

    private ServerConfig() {
    }
}
