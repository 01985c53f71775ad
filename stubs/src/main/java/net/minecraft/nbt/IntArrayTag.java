// Stand-in for Minecraft's IntArrayTag, written from the mod's calls: an array of ints, SNBT
// [I;1,2], which is how UUIDs are saved.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.StringJoiner;

public final class IntArrayTag implements Tag {
    private final int[] values;

    /** Keeps the given array itself, so later writes to it show in the tag. */
    public IntArrayTag(int[] values) {
        this.values = values;
    }

    public int[] getAsIntArray() {
        return values;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag copy() {
        return new IntArrayTag(values.clone());
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[I;", "]");
        for (int value : values) {
            joiner.add(Integer.toString(value));
        }
        return joiner.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntArrayTag tag && Arrays.equals(values, tag.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
