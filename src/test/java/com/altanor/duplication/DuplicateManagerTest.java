/*
 * Calls DuplicateManager.duplicate directly on a saddled pig while the player looks straight down.
 * It checks that the copy is added to the level with a new UUID and keeps the saddle NBT. It also
 * checks that the copy is offset along +X by the pig's width plus 0.25, and that a player given as
 * the target yields null.
 */
package com.altanor.duplication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DuplicateManagerTest {
    @Test
    void looksStraightDownSoCopyGoesAlongX() throws Exception {
        ServerLevel level = new ServerLevel();
        // The player's messages go to a null stream; only the returned entity and the level are
        // checked.
        ServerPlayer player = new ServerPlayer(level, "Dev", new PrintStream(PrintStream.nullOutputStream()));
        // A pitch of 90 points straight down, so the view has no horizontal part.
        player.setRotation(0.0F, 90.0F);
        Entity pig = EntityType.PIG.create(level);
        pig.load(TagParser.parseTag("{Saddle:1b,Pos:[2.0d,0.0d,3.0d]}"));
        level.addFreshEntity(pig);

        Entity copy = DuplicateManager.duplicate(pig, player);
        // The copy is in the level, after the original.
        assertEquals(List.of(pig, copy), level.getEntities());
        assertNotEquals(pig.getUUID(), copy.getUUID());
        // The view has no sideways part, so +X is taken; the pig is 0.9 wide.
        Vec3 position = copy.position();
        // Along x: 2.0 + 0.9F + 0.25 ≈ 3.15. The 0.9F keeps the float width that the copy's offset
        // is built from, so exact equality holds.
        assertEquals(List.of(2.0D + 0.9F + 0.25D, 0.0D, 3.0D), List.of(position.x, position.y, position.z));
        assertEquals(1, copy.saveWithoutId(new CompoundTag()).getByte("Saddle"));
        // A player passed as the entity to copy gives null.
        assertNull(DuplicateManager.duplicate(player, player));
    }
}
