// Stand-in for Minecraft's ListTag, written from the mod's calls: an ordered list of tags that all
// have the same type, SNBT [a,b].
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public final class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    /** Refuses, with false, a tag whose type differs from the elements already there. */
    public boolean add(Tag tag) {
        if (!elements.isEmpty() && tag.getId() != getElementType()) {
            return false;
        }
        return elements.add(tag);
    }

    public Tag get(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /** The elements' type, or 0 while the list is empty and so takes any type. */
    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getId();
    }

    /** 0 when the index is out of range or the element is not a number. */
    public double getDouble(int index) {
        return elementAt(index) instanceof NumericTag number ? number.getAsDouble() : 0.0D;
    }

    /** 0 when the index is out of range or the element is not a number. */
    public float getFloat(int index) {
        return elementAt(index) instanceof NumericTag number ? number.getAsFloat() : 0.0F;
    }

    /** The element itself, or a new empty compound when the index is out of range or not a compound. */
    public CompoundTag getCompound(int index) {
        return elementAt(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    // The typed getters read leniently, like CompoundTag's, so saved data of the wrong shape
    // gives defaults instead of exceptions.
    private Tag elementAt(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public Tag copy() {
        ListTag copy = new ListTag();
        for (Tag element : elements) {
            copy.elements.add(element.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (Tag element : elements) {
            joiner.add(element.toString());
        }
        return joiner.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag tag && elements.equals(tag.elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
