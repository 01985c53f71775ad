/*
 * Finds the entity under the player's crosshair. A block ray is cast from the eyes along the view
 * direction up to the configured distance. The allowed entity distance is then cut to the first
 * block hit, so walls hide anything behind them. Entities are then tested against the ray inside a
 * box swept along the view. Candidates exclude the player, removed entities and spectators, and
 * also other players unless the config allows them; null means nothing qualified.
 */
package com.altanor.duplication;

import com.altanor.config.ServerConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Finds the nearest entity intersecting the player's forward vector inside the configured range. */
public final class RaycastHelper {

    private RaycastHelper() {
    }

    public static Entity findLookedAtEntity(ServerPlayer player) {
        double maxDistance = ServerConfig.MAX_COPY_DISTANCE.get();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        Vec3 reach = eye.add(look.scale(maxDistance));

        HitResult blockHit = player.level().clip(new ClipContext(
                eye,
                reach,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        // The squared reach decides the result. A 64-block range allows 4096, but a wall 10 blocks
        // away cuts this to 100.
        double maxDistanceSquared = maxDistance * maxDistance;
        if (blockHit.getType() != HitResult.Type.MISS) {
            maxDistanceSquared = eye.distanceToSqr(blockHit.getLocation());
        }

        // The player's box is stretched along the full reach and grown 1.5 blocks on every side,
        // so entities close to the ray are among the candidates. getEntityHitResult still performs
        // the exact ray test.
        AABB searchBox = player.getBoundingBox().expandTowards(look.scale(maxDistance)).inflate(1.5D);
        EntityHitResult result = ProjectileUtil.getEntityHitResult(
                player,
                eye,
                reach,
                searchBox,
                entity -> entity != player
                        && (ServerConfig.ALLOW_COPY_PLAYERS.get() || !(entity instanceof Player))
                        && !entity.isRemoved()
                        && !entity.isSpectator(),
                maxDistanceSquared
        );
        return result == null ? null : result.getEntity();
    }
}
