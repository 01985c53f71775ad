// Stand-in for Minecraft's ProjectileUtil, written from the mod's calls: the entity ray cast.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * Of the entities other than the shooter whose boxes meet the search box and pass the filter,
     * the nearest whose box the segment crosses within the squared distance; null where none.
     */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB searchBox,
            Predicate<Entity> filter, double maxDistanceSquared) {
        EntityHitResult nearest = null;
        double nearestDistance = maxDistanceSquared;
        for (Entity entity : shooter.level().getEntities()) {
            if (entity == shooter || !entity.getBoundingBox().intersects(searchBox) || !filter.test(entity)) {
                continue;
            }
            Optional<Vec3> hit = entity.getBoundingBox().clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < nearestDistance) {
                nearestDistance = from.distanceToSqr(hit.get());
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
