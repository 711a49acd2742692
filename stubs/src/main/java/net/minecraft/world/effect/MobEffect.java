// Stand-in for Minecraft's MobEffect: an effect type.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
