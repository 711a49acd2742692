// Stand-in for Minecraft's DamageSources: the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource magic() {
        return new DamageSource("magic", null);
    }

    /**
     * The first argument is ignored here; Minecraft keeps it as the direct entity of the source.
     */
    public DamageSource explosion(Entity source, Entity causingEntity) {
        return new DamageSource("explosion", causingEntity);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }
}
