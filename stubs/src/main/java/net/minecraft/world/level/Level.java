// Stand-in for Minecraft's Level, written from the mod's calls: the entities and solid blocks of a
// world, and the block ray cast. Every block is a full cube.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> blocks = new LinkedHashSet<>();

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /** Null when no entity in the level has that UUID. */
    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public void setBlock(BlockPos pos) {
        blocks.add(pos);
    }

    /** The nearest solid block that the segment crosses, else a MISS at its end. */
    public HitResult clip(ClipContext context) {
        HitResult result = new HitResult(HitResult.Type.MISS, context.to());
        double nearest = Double.MAX_VALUE;
        for (BlockPos pos : blocks) {
            Optional<Vec3> hit = new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1)
                    .clip(context.from(), context.to());
            if (hit.isPresent() && context.from().distanceToSqr(hit.get()) < nearest) {
                nearest = context.from().distanceToSqr(hit.get());
                result = new HitResult(HitResult.Type.BLOCK, hit.get());
            }
        }
        return result;
    }
}
