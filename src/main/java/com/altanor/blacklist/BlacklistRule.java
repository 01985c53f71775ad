/*
 * One blacklist rule: a match mode, the entity type's registry id and, for EXACT rules, the
 * normalized SNBT, plus a codec that stores them under snake_case keys.
 */
package com.altanor.blacklist;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record BlacklistRule(
        BlacklistMode mode,
        String entityId,
        String normalizedNbt
) {
    public static final Codec<BlacklistRule> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                            BlacklistMode.CODEC.fieldOf("mode").forGetter(BlacklistRule::mode),
                            Codec.STRING.fieldOf("entity_id").forGetter(BlacklistRule::entityId),
                            Codec.STRING.optionalFieldOf("normalized_nbt", "").forGetter(BlacklistRule::normalizedNbt)
                    )
                    .apply(instance, BlacklistRule::new)
    );

    public boolean isExact() {
        return mode == BlacklistMode.EXACT;
    }
}
