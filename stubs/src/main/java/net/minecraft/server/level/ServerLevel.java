// Stand-in for Minecraft's ServerLevel, written from the mod's calls: the server's world, which
// takes new entities.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Refuses an entity whose UUID is already in the level, as the game does. */
    public boolean addFreshEntity(Entity entity) {
        if (getEntity(entity.getUUID()) != null) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
