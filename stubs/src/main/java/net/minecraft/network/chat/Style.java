// Stand-in for Minecraft's Style, written from the mod's calls: the colour and formats that
// withStyle puts on a component and that its children inherit.
package net.minecraft.network.chat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, Collections.unmodifiableSet(EnumSet.noneOf(ChatFormatting.class)));

    private final ChatFormatting color;
    /** Formats only switch on: nothing in the mod switches off a format that a parent set. */
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** Null where the text takes its parent's colour, or none. */
    public ChatFormatting getColor() {
        return color;
    }

    public boolean isEmpty() {
        return color == null && formats.isEmpty();
    }

    /** A colour replaces the colour and keeps the formats; RESET drops everything. */
    Style applyFormat(ChatFormatting formatting) {
        if (formatting == ChatFormatting.RESET) {
            return EMPTY;
        }
        if (formatting.isColor()) {
            return new Style(formatting, formats);
        }
        EnumSet<ChatFormatting> more = EnumSet.noneOf(ChatFormatting.class);
        more.addAll(formats);
        more.add(formatting);
        return new Style(color, Collections.unmodifiableSet(more));
    }

    /** This style with what it leaves unset taken from the parent's. */
    Style inheritFrom(Style parent) {
        EnumSet<ChatFormatting> merged = EnumSet.noneOf(ChatFormatting.class);
        merged.addAll(parent.formats);
        merged.addAll(formats);
        return new Style(color != null ? color : parent.color, Collections.unmodifiableSet(merged));
    }

    /** The colour code, then the format codes; empty for a style without either. */
    String legacyCodes() {
        StringBuilder codes = new StringBuilder();
        if (color != null) {
            codes.append(color);
        }
        for (ChatFormatting format : formats) {
            codes.append(format);
        }
        return codes.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Style style && color == style.color && formats.equals(style.formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, formats);
    }
}
