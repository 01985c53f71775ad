// Stand-in for Minecraft's ShortTag, written from the mod's calls: a 16-bit number, SNBT 5s.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private ShortTag(short value) {
        super(value, "s");
    }

    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }
}
