// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Minecraft orders each min/max pair on construction; this record keeps them as given.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB expandTowards(Vec3 move) {
        return new AABB(Math.min(minX, minX + move.x), Math.min(minY, minY + move.y), Math.min(minZ, minZ + move.z),
                Math.max(maxX, maxX + move.x), Math.max(maxY, maxY + move.y), Math.max(maxZ, maxZ + move.z));
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
