// Stand-in for Minecraft's Level: entities, a game time, and the sounds and explosions asked
// for, kept where a test or a run can read them. Explosions break and hurt nothing here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RandomSource random = new RandomSource(0L);
    protected long gameTime;

    /**
     * Always false here, so callers take the server path; Minecraft answers true on a client's
     * level.
     */
    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** The live entities of the class whose boxes meet the box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
            float volume, float pitch) {
        // Only the sound and position are kept; source, category, volume and pitch are dropped,
        // and nothing reaches players as in Minecraft.
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
            double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new Explosion(x, y, z, radius, fire, interaction));
    }

    public List<PlayedSound> sounds() {
        return sounds;
    }

    public List<Explosion> explosions() {
        return explosions;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {
    }

    public record Explosion(double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
    }
}
