// Stand-in for Minecraft's ProjectileUtil: the host's hit test along a projectile's move.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity passing the filter whose box meets the box swept by this tick's move. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 move = projectile.getDeltaMovement();
        return projectile.level()
                .getEntitiesOfClass(Entity.class, projectile.getBoundingBox().expandTowards(move), filter)
                .stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(projectile)))
                .<HitResult>map(EntityHitResult::new)
                .orElseGet(() -> new HitResult());
    }
}
