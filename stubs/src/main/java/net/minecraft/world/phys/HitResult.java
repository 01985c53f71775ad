// Stand-in for Minecraft's HitResult, written from the mod's calls: what a ray cast met, and where.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }
}
