// Stand-in for Minecraft's DamageSource: a damage type and the entity responsible, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity causingEntity) {
    public Entity getEntity() {
        return causingEntity;
    }
}
