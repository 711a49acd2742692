// Stand-in for Minecraft's Projectile: an owner and hit hooks. Its own tick moves nothing; hit
// tests are ProjectileUtil's.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    /** Living entities can be hit, the owner included. */
    protected boolean canHitEntity(Entity target) {
        return target != this && target.isAlive() && target instanceof LivingEntity;
    }

    protected void onHit(HitResult hitResult) {
        if (hitResult.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) hitResult);
        }
    }

    protected void onHitEntity(EntityHitResult hitResult) {
    }
}
