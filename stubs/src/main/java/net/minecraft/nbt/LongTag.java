// Stand-in for Minecraft's LongTag, written from the mod's calls: a 64-bit number, SNBT 5L.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long value) {
        super(value, "L");
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }
}
