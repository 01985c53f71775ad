/*
 * Decides whether an entity falls under one of a player's blacklist rules, and builds new rules
 * from an entity. TYPE rules match on the entity type's registry id alone. EXACT rules also
 * compare the entity's saved NBT, minus per-instance and moment-to-moment fields, with the SNBT
 * string stored in the rule. Building rules and matching both go through createNormalizedTag, so
 * both sides are compared in the same stripped form.
 */
package com.altanor.blacklist;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.Entity;

public final class BlacklistMatcher {
    /**
     * Top-level keys removed before comparison; if they were kept, position, health, timers or
     * UUID would make two otherwise identical entities differ. Nested keys are not touched.
     */
    private static final Set<String> VOLATILE_FIELDS = Set.of(
            "UUID",
            "UUIDMost",
            "UUIDLeast",
            "Pos",
            "Motion",
            "Rotation",
            "Health",
            "HurtTime",
            "HurtByTimestamp",
            "DeathTime",
            "FallDistance",
            "Fire",
            "Air",
            "OnGround",
            "PortalCooldown",
            "Invulnerable",
            "FallFlying",
            "SleepingX",
            "SleepingY",
            "SleepingZ",
            "Brain",
            "Passengers",
            "Leash"
    );

    private BlacklistMatcher() {
    }

    /**
     * Walks the rules in list order and returns the first match, or null if none match. The
     * entity's tag is built at most once, and only when an EXACT rule with the same id is reached.
     */
    public static BlacklistRule findMatchingRule(Entity entity, PlayerBlacklistData blacklistData) {
        String entityId = getEntityId(entity);
        CompoundTag normalizedEntityData = null;

        for (BlacklistRule rule : blacklistData.getRules()) {
            if (!rule.entityId().equals(entityId)) {
                continue;
            }

            if (rule.mode() == BlacklistMode.TYPE) {
                return rule;
            }

            if (rule.mode() == BlacklistMode.EXACT) {
                if (normalizedEntityData == null) {
                    normalizedEntityData = createNormalizedTag(entity);
                }

                // Blank or unparseable stored NBT gives null, so that rule is skipped instead of
                // throwing.
                CompoundTag ruleTag = parseNormalizedTag(rule.normalizedNbt());
                if (ruleTag != null && ruleTag.equals(normalizedEntityData)) {
                    return rule;
                }
            }
        }

        return null;
    }

    public static BlacklistRule createTypeRule(Entity entity) {
        return new BlacklistRule(BlacklistMode.TYPE, getEntityId(entity), "");
    }

    public static BlacklistRule createExactRule(Entity entity) {
        CompoundTag normalizedTag = createNormalizedTag(entity);
        return new BlacklistRule(BlacklistMode.EXACT, getEntityId(entity), normalizedTag.toString());
    }

    public static String getEntityId(Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }

    public static CompoundTag createNormalizedTag(Entity entity) {
        CompoundTag tag = new CompoundTag();
        // The id key is left out; the type is compared through the rule's entityId instead.
        entity.saveWithoutId(tag);

        for (String field : VOLATILE_FIELDS) {
            tag.remove(field);
        }

        return tag;
    }

    private static CompoundTag parseNormalizedTag(String normalizedNbt) {
        if (normalizedNbt == null || normalizedNbt.isBlank()) {
            return null;
        }

        try {
            return TagParser.parseTag(normalizedNbt);
        } catch (CommandSyntaxException exception) {
            return null;
        }
    }
}
