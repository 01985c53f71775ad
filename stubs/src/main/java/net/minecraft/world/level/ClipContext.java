// Stand-in for Minecraft's ClipContext, written from the mod's calls: the segment of a block ray cast.
// Every block of the stand-in is a full solid cube, so the shape and fluid choices change nothing.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
