// Stand-in for Minecraft's Component: literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return translatable ? text : null;
    }

    public String getString() {
        return translatable ? Language.getOrDefault(text) : text;
    }
}
