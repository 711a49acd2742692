// Stand-in for Minecraft's ServerLevel: its tick advances the game time and ticks each entity;
// particles sent are kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<SentParticles> particles = new ArrayList<>();

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** Host side: sets the game time, as a saved world would start at. */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (!entity.isRemoved() && entity.getUUID().equals(uuid)) return entity;
        }
        return null;
    }

    public List<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(null, options, x, y, z, count));
        return count;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer receiver, T options, boolean force,
            boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(receiver, options, x, y, z, count));
        return true;
    }

    public List<SentParticles> particles() {
        return particles;
    }

    /** Particles sent to every viewer (receiver null) or to one player. */
    public record SentParticles(ServerPlayer receiver, ParticleOptions options, double x, double y, double z, int count) {
    }
}
