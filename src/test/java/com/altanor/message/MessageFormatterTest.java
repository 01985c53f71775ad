/*
 * Checks MessageFormatter.format by rendering its result with toLegacyString. The checks cover
 * placeholder filling from an entity, a timer and a rule, and placeholders left as typed when
 * those are null. They also cover the {name:.N} precisions, negative time shown as zero, and '&'
 * colour codes turned into '§' codes.
 */
package com.altanor.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altanor.blacklist.BlacklistMode;
import com.altanor.blacklist.BlacklistRule;
import com.altanor.timer.PlayerSettings;
import com.altanor.timer.PlayerTimerData;

import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class MessageFormatterTest {
    /**
     * The fields are maximum 7.5, remaining 2.456, disabled, then start 12, minimum 0.5 and
     * duration 3. This instance is shared by the tests in this class, and one of them sets its
     * remaining time.
     */
    private final PlayerTimerData timer = new PlayerTimerData(7.5D, 2.456D, false, new PlayerSettings(12.0D, 0.5D, 3.0D));

    @Test
    void fillsPlaceholders() throws Exception {
        // Time placeholders default to two decimals (2.456 becomes 2.46). The false flag prints as
        // "disabled", and the EXACT mode prints as "exact".
        assertEquals("Bob minecraft:pig 2.46 7.50 12.00 0.50 3.00 disabled exact", format(
                "{entity} {entity_id} {remaining} {maximum} {start} {minimum} {duration} {status} {rule}",
                pig("Bob"), timer, new BlacklistRule(BlacklistMode.EXACT, "minecraft:pig", "")));
        // Without an entity, timer or rule their placeholders stay as typed.
        assertEquals("{entity} {remaining} {rule}", format("{entity} {remaining} {rule}", null, null, null));
        // A null template gives an empty result.
        assertEquals("", format(null, null, null, null));
    }

    @Test
    void formatsPrecisionsAndShowsNegativeAsZero() {
        // Precisions .0 to .3 are applied, so 2.456 gives 2, 2.5, 2.46 and 2.456, while .4 is left
        // as typed.
        assertEquals("2 2.5 2.46 2.456 7.5 {remaining:.4}", format(
                "{remaining:.0} {remaining:.1} {remaining:.2} {remaining:.3} {maximum:.1} {remaining:.4}",
                null, timer, null));
        timer.setRemainingTime(-0.3D);
        // -0.3 is shown as zero at both the default and the .0 precision.
        assertEquals("0.00 0", format("{remaining} {remaining:.0}", null, timer, null));
    }

    @Test
    void appliesColourCodes() throws Exception {
        // A code inside the inserted name applies too; '&' without a valid code stays.
        assertEquals("§aGot §dBob&§e & more&&zA&", format("&aGot {entity}&&e & more&&zA&", pig("&dBob"), null, null));
    }

    private static Entity pig(String name) throws Exception {
        Entity pig = EntityType.PIG.create(new ServerLevel());
        // The name is placed inside the SNBT CustomName string, so it must not contain a double
        // quote.
        pig.load(TagParser.parseTag("{CustomName:\"" + name + "\"}"));
        return pig;
    }

    private static String format(String template, Entity entity, PlayerTimerData timer, BlacklistRule rule) {
        return MessageFormatter.format(template, entity, timer, rule).toLegacyString();
    }
}
