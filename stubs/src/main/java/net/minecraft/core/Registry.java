// Stand-in for Minecraft's Registry: entries kept by identifier, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Two plain maps that never freeze, so registration works at any time, unlike the game's built-in
 * registries.
 */
public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        Holder.Reference<V> ref = new Holder.Reference<>(id, value);
        registry.byId.put(id, ref);
        registry.byValue.put(value, ref);
        return value;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The registered holder of a value, or an untagged one when the value is not registered. */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : new Holder.Reference<>(null, value);
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.id();
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
