// Stand-in for Minecraft's StringTag, written from the mod's calls: a text value, SNBT "text".
package net.minecraft.nbt;

import java.util.Objects;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = Objects.requireNonNull(value, "A string tag cannot hold null");
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    /**
     * Always in double quotes, with backslashes and double quotes escaped, which is what TagParser
     * undoes; compound keys are written the same way when they need quotes.
     */
    static String quote(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.append('"').toString();
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    /** Strings never change, so the tag itself is its copy. */
    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public String toString() {
        return quote(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTag tag && value.equals(tag.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
