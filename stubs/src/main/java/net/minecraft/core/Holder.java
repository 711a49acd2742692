// Stand-in for Minecraft's Holder: a registered value and the tags bound to it.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final Identifier id;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(Identifier id, T value) {
            this.id = id;
            this.value = value;
        }

        public Identifier id() {
            return id;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        /** Host side: puts the entry in a tag, as the game's tag loading does. */
        public void bindTag(TagKey<T> tag) {
            tags.add(tag);
        }
    }
}
