// Stand-in for Minecraft's Tag, written from the mod's calls: the common type of the NBT values
// that entities save and that player data is encoded to.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    /** A copy that shares nothing mutable with this tag. */
    Tag copy();

    /** The tag as SNBT, which TagParser reads back. */
    @Override
    String toString();

    /** The SNBT, except that a string tag gives its plain text. */
    default String getAsString() {
        return toString();
    }
}
