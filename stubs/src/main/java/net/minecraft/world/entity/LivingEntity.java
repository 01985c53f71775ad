// Stand-in for Minecraft's LivingEntity, written from the mod's calls: an entity with health, which
// the animals and monsters of the stand-in world are.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected boolean readAdditionalSaveData(String key, CompoundTag tag) {
        if (!key.equals("Health")) {
            return false;
        }
        health = tag.getFloat(key);
        return true;
    }
}
