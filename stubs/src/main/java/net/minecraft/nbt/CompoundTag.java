// Stand-in for Minecraft's CompoundTag: named values, read with a fallback.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values are boxed Java objects, and a getter returns its fallback unless the stored object has
 * exactly its type.
 */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public long getLongOr(String key, long fallback) {
        // An int stored under the key gives the fallback here, where the game converts between
        // numeric tags.
        return values.get(key) instanceof Long v ? v : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Integer v ? v : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return values.get(key) instanceof Float v ? v : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String v ? v : fallback;
    }
}
