// Stand-in for Minecraft's ByteTag, written from the mod's calls: an 8-bit number, SNBT 5b, which
// also holds booleans as 1b and 0b.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte value) {
        super(value, "b");
    }

    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public static ByteTag valueOf(boolean value) {
        return new ByteTag(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }
}
