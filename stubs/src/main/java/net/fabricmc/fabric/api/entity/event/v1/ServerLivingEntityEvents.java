// Stand-in for Fabric API's ServerLivingEntityEvents: fired by LivingEntity.hurt.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only the after-damage and after-death events exist here, and each invoker calls every listener
 * in registration order.
 */
public final class ServerLivingEntityEvents {
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(listeners ->
            (entity, source, baseDamageTaken, damageTaken, blocked) -> listeners.forEach(
                    l -> l.afterDamage(entity, source, baseDamageTaken, damageTaken, blocked)));

    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners ->
            (entity, source) -> listeners.forEach(l -> l.afterDeath(entity, source)));

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken,
                boolean blocked);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(LivingEntity entity, DamageSource source);
    }
}
