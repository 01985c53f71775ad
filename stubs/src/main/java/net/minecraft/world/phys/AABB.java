// Stand-in for Minecraft's AABB, written from the mod's and the host's calls: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public final class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** Grows the box on the side the vector points to, as a sweep along it would cover. */
    public AABB expandTowards(Vec3 vector) {
        return new AABB(
                minX + Math.min(0.0D, vector.x), minY + Math.min(0.0D, vector.y), minZ + Math.min(0.0D, vector.z),
                maxX + Math.max(0.0D, vector.x), maxY + Math.max(0.0D, vector.y), maxZ + Math.max(0.0D, vector.z));
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX
                && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    public boolean contains(Vec3 point) {
        return point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY && point.z >= minZ && point.z < maxZ;
    }

    /**
     * Where the segment from start to end first enters the box (slab method); empty if it misses.
     * A start inside the box counts as a hit at the start.
     */
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        double[] from = {start.x, start.y, start.z};
        double[] delta = {end.x - start.x, end.y - start.y, end.z - start.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12D) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double first = (min[axis] - from[axis]) / delta[axis];
            double second = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(first, second));
            exit = Math.min(exit, Math.max(first, second));
            if (enter > exit) {
                return Optional.empty();
            }
        }
        return Optional.of(start.add(delta[0] * enter, delta[1] * enter, delta[2] * enter));
    }
}
