// Stand-in for Minecraft's HitResult: what a move ran into; by itself, a miss.
package net.minecraft.world.phys;

public class HitResult {
    private final Vec3 location;

    public HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public Type getType() {
        return Type.MISS;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
