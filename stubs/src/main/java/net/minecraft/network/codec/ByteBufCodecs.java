// Stand-in for Minecraft's ByteBufCodecs, written from the mod's calls: the field codecs the mod's
// payloads are made of. Strings are UTF-8 after a VarInt byte count, as on the wire.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    private static final int MAX_STRING_LENGTH = 32767;

    public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(ByteBufCodecs::writeString,
            ByteBufCodecs::readString);

    private ByteBufCodecs() {
    }

    private static void writeString(ByteBuf buffer, String value) {
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        // VarInt: seven bits a byte, the high bit set while more follow.
        while ((length & ~0x7F) != 0) {
            buffer.writeByte((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        buffer.writeByte(length);
        buffer.writeBytes(bytes);
    }

    private static String readString(ByteBuf buffer) {
        int length = 0;
        int shift = 0;
        byte current;
        do {
            current = buffer.readByte();
            length |= (current & 0x7F) << shift;
            shift += 7;
        } while ((current & 0x80) != 0);
        return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }
}
