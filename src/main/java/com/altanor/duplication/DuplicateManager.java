/*
 * Copies an entity by saving the original's data without its identity and passenger keys, loading
 * that data into a new instance of the same type, and placing it sideways from the original
 * relative to the player's view. It returns null when the target is a player, when the entity is
 * not in a server level, when the type cannot be created, or when the level refuses the new
 * entity. GameEvents treats null as "cannot be copied". Successful copies and the last two
 * failures are logged.
 */
package com.altanor.duplication;

import com.altanor.CopyPaste;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/** Spawns a copy of the looked-at entity beside the original. */
public final class DuplicateManager {

    private DuplicateManager() {
    }

    public static Entity duplicate(Entity original, ServerPlayer player) {
        // Players are refused here even when the config allows them to be targeted.
        if (original instanceof Player) {
            return null;
        }
        if (!(original.level() instanceof ServerLevel level)) {
            return null;
        }

        Entity copy = original.getType().create(level);
        if (copy == null) {
            CopyPaste.LOGGER.warn("Could not create entity type {}", original.getType());
            return null;
        }

        CompoundTag data = new CompoundTag();
        original.saveWithoutId(data);
        // The saved identity keys are removed in both the single-key and split most/least forms,
        // so loading cannot give the copy the original's UUID.
        data.remove("UUID");
        data.remove("UUIDMost");
        data.remove("UUIDLeast");
        // Passengers are not copied along with the entity.
        data.remove("Passengers");
        copy.load(data);
        // A random UUID is set after load, so the copy's identity comes from here and not from the
        // saved data.
        copy.setUUID(UUID.randomUUID());

        double separation;
        if (original instanceof Projectile) {
            separation = 0.25D;
        } else {
            // Wider entities are pushed further apart. A width of 0.6 gives max(0.75, 0.85) =
            // 0.85, and a width of 0.3 gives the floor of 0.75. Projectiles always use 0.25.
            separation = Math.max(0.75D, original.getBbWidth() + 0.25D);
        }

        Vec3 look = player.getViewVector(1.0F);
        // Turns the view direction 90 degrees in the horizontal plane. For example, a look of (0,
        // 0, 1) gives a side of (-1, 0, 0). When the player looks straight up or down the vector
        // is near zero, so +X is used instead.
        Vec3 side = new Vec3(-look.z, 0.0D, look.x);
        if (side.lengthSqr() < 0.0001D) {
            side = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            side = side.normalize();
        }

        // The offset is horizontal only, so the copy keeps the original's height.
        Vec3 position = original.position().add(side.scale(separation));
        copy.moveTo(position.x, position.y, position.z, original.getYRot(), original.getXRot());
        // The copy takes the original's velocity so that moving entities travel alongside it.
        copy.setDeltaMovement(original.getDeltaMovement());

        if (original instanceof Projectile originalProjectile && copy instanceof Projectile copiedProjectile) {
            copiedProjectile.setOwner(originalProjectile.getOwner());
        }

        // A refusal here still leaves the copy unspawned, and null is returned after logging.
        boolean added = level.addFreshEntity(copy);
        if (!added) {
            CopyPaste.LOGGER.warn("Could not add copied entity {} to level", original.getType());
            return null;
        }

        CopyPaste.LOGGER.info("Duplicated {} for player {}", original.getType(), player.getName().getString());
        return copy;
    }
}
