// Stand-in for Minecraft's DoubleTag, written from the mod's calls: a 64-bit decimal, SNBT 1.5d.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(value, "d");
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }
}
