// Stand-in for Minecraft's Bootstrap: fills the vanilla entries before mods load.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.EntityType;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Loading EntityType registers the vanilla types; the zombie is undead.
        BuiltInRegistries.ENTITY_TYPE.get(BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.ZOMBIE))
                .orElseThrow().bindTag(EntityTypeTags.UNDEAD);
    }
}
