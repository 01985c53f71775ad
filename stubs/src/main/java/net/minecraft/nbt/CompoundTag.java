// Stand-in for Minecraft's CompoundTag, written from the mod's calls: named tags in the order they
// were put, SNBT {Key:value,...}, read leniently so that absent or mistyped keys give defaults.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Pattern;

public final class CompoundTag implements Tag {
    /** The type that contains(key, type) takes as "any number tag". */
    private static final int ANY_NUMERIC = 99;
    /** Keys made only of these characters are written without quotes; TagParser reads them back. */
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9_.+-]+");

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** Returns the tag that the key held before, or null. */
    public Tag put(String key, Tag tag) {
        return tags.put(key, Objects.requireNonNull(tag, () -> "Null tag for key " + key));
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    /** Saved as four ints, most significant first, as entities save their UUID. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** Null when absent. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    public byte getByte(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsByte() : 0;
    }

    public float getFloat(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsFloat() : 0.0F;
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsDouble() : 0.0D;
    }

    /** The stored compound itself, so changes to it show here; a new empty one when absent. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * The stored list itself when its elements have the given type (an empty list has every
     * type); otherwise a new empty list.
     */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 4;
    }

    /** Fails with IllegalArgumentException where hasUUID is false, as there is no sensible default. */
    public UUID getUUID(String key) {
        if (!hasUUID(key)) {
            throw new IllegalArgumentException("No UUID under key " + key + " in " + this);
        }
        int[] parts = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of that type; 99 matches any number tag. */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        return tag.getId() == type || type == ANY_NUMERIC && tag instanceof NumericTag;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    /** A read-only live view, in insertion order. */
    public Set<String> getAllKeys() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        tags.forEach((key, tag) -> joiner.add((PLAIN_KEY.matcher(key).matches() ? key : StringTag.quote(key)) + ":" + tag));
        return joiner.toString();
    }

    /** By content: the order of the keys does not matter. */
    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
