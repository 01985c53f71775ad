// Stand-in for Minecraft's Projectile, written from the mod's calls: an entity that remembers its
// owner by UUID, saved as Owner, and finds it in its level.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private UUID ownerUUID;

    public Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    /** Null when there is no owner or it is not in the level. */
    public Entity getOwner() {
        return ownerUUID == null ? null : level().getEntity(ownerUUID);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    protected boolean readAdditionalSaveData(String key, CompoundTag tag) {
        if (!key.equals("Owner")) {
            return false;
        }
        ownerUUID = tag.getUUID(key);
        return true;
    }
}
