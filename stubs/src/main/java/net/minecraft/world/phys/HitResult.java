// Stand-in for Minecraft's HitResult: what a move ran into; by itself, a miss.
package net.minecraft.world.phys;

public class HitResult {
    public Type getType() {
        return Type.MISS;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
