package com.altanor.blacklist;

import com.mojang.serialization.Codec;

/**
 * TYPE blocks every entity of a type; EXACT blocks only entities whose normalized NBT equals the
 * rule's. Saved by name, so renaming a constant drops the rules that use it.
 */
public enum BlacklistMode {
    TYPE,
    EXACT;

    public static final Codec<BlacklistMode> CODEC = Codec.STRING.xmap(BlacklistMode::valueOf, BlacklistMode::name);
}
