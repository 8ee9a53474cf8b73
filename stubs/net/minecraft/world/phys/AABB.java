// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    private final double minX;
    private final double minY;
    private final double minZ;
    private final double maxX;
    private final double maxY;
    private final double maxZ;

    /** The box spanned by two opposite corners, in any order. */
    public AABB(Vec3 a, Vec3 b) {
        minX = Math.min(a.x, b.x);
        minY = Math.min(a.y, b.y);
        minZ = Math.min(a.z, b.z);
        maxX = Math.max(a.x, b.x);
        maxY = Math.max(a.y, b.y);
        maxZ = Math.max(a.z, b.z);
    }

    public AABB inflate(double amount) {
        return new AABB(new Vec3(minX - amount, minY - amount, minZ - amount), new Vec3(maxX + amount, maxY + amount, maxZ + amount));
    }

    /** Stretches the box by the vector, on the side it points to. */
    public AABB expandTowards(Vec3 v) {
        return new AABB(new Vec3(Math.min(minX, minX + v.x), Math.min(minY, minY + v.y), Math.min(minZ, minZ + v.z)),
                new Vec3(Math.max(maxX, maxX + v.x), Math.max(maxY, maxY + v.y), Math.max(maxZ, maxZ + v.z)));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** The point where the segment from-to enters the box (from itself when it starts inside). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double enter = 0.0;
        double exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit) return Optional.empty();
        return Optional.of(from.add(new Vec3(delta[0], delta[1], delta[2]).scale(enter)));
    }
}
