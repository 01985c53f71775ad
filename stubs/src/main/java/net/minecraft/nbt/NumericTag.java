// Stand-in for Minecraft's NumericTag, written from the mod's calls: the number tags, which read as
// any number type, converting as Java's casts do.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final String suffix;

    // Package-private: only the six number tags of this package are numbers.
    NumericTag(Number value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    public int getAsInt() {
        return value.intValue();
    }

    public long getAsLong() {
        return value.longValue();
    }

    public double getAsDouble() {
        return value.doubleValue();
    }

    public float getAsFloat() {
        return value.floatValue();
    }

    public byte getAsByte() {
        return value.byteValue();
    }

    /** Number tags never change, so the tag itself is its copy. */
    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + suffix;
    }

    // The boxed values compare floats and doubles by bits, so NaN equals NaN as SNBT round trips
    // need, and equality stays in step with hashCode.
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && value.equals(((NumericTag) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
