// Stand-in for Minecraft's FloatTag, written from the mod's calls: a 32-bit decimal, SNBT 1.5f.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float value) {
        super(value, "f");
    }

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }
}
