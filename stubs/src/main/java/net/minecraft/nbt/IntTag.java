// Stand-in for Minecraft's IntTag, written from the mod's calls: a 32-bit number, SNBT 5.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int value) {
        super(value, "");
    }

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }
}
