// Stand-in for Minecraft's TagParser, written from the mod's calls: reads SNBT, as the tags'
// toString writes it or as a player types it, into a CompoundTag.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Grammar: a compound {key:value,...} (a trailing comma is allowed), a list [a,b] of one tag type,
 * an int array [I;1,2], a string in double or single quotes with \\ and \" or \' escapes, or a
 * bare word. A bare word is a number when it matches a number form (suffix b, s, L, f or d, a
 * plain decimal as double, a plain integer as int), true or false as a byte, and otherwise an
 * unquoted string, as is a number out of its type's range. Whitespace between tokens is skipped.
 * Errors read like the game's: "Expected '}' at position 12: ...{a:1<--[HERE]".
 */
public final class TagParser {
    // Java writes NaN and the infinities as words, so they are decimals too; typed in another
    // case, parseDouble refuses them and they stay text.
    private static final String DECIMAL =
            "(?:[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?|NaN|[-+]?Infinity)";
    private static final String INTEGER = "[-+]?(?:0|[1-9][0-9]*)";
    private static final Pattern DOUBLE_PLAIN =
            Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile(DECIMAL + "d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile(DECIMAL + "f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile(INTEGER + "b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile(INTEGER + "s", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile(INTEGER + "l", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile(INTEGER);
    /** How many characters before the error the message shows. */
    private static final int CONTEXT_LENGTH = 10;

    private final String input;
    private int cursor;

    private TagParser(String input) {
        this.input = input;
    }

    public static CompoundTag parseTag(String snbt) throws CommandSyntaxException {
        TagParser parser = new TagParser(snbt);
        CompoundTag tag = parser.readCompound();
        parser.skipWhitespace();
        if (parser.canRead()) {
            throw parser.error("Unexpected trailing data", parser.cursor);
        }
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        skipWhitespace();
        if (!canRead()) {
            throw error("Expected value", cursor);
        }
        char next = peek();
        if (next == '{') {
            return readCompound();
        }
        if (next == '[') {
            return isIntArrayStart() ? readIntArray() : readList();
        }
        if (isQuote(next)) {
            return StringTag.valueOf(readQuotedString());
        }
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) {
            throw error("Expected value", start);
        }
        return typeOf(word);
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag compound = new CompoundTag();
        skipWhitespace();
        while (canRead() && peek() != '}') {
            String key;
            if (isQuote(peek())) {
                // Quoted, even the empty key is a key, as toString writes it "".
                key = readQuotedString();
            } else {
                key = readUnquotedString();
                if (key.isEmpty()) {
                    throw error("Expected key", cursor);
                }
            }
            expect(':');
            compound.put(key, readValue());
            if (!skipSeparator()) {
                break;
            }
        }
        expect('}');
        return compound;
    }

    private ListTag readList() throws CommandSyntaxException {
        expect('[');
        ListTag list = new ListTag();
        skipWhitespace();
        while (canRead() && peek() != ']') {
            int elementStart = cursor;
            Tag element = readValue();
            if (!list.add(element)) {
                throw error("Can't insert " + typeName(element.getId()) + " into list of "
                        + typeName(list.getElementType()), elementStart);
            }
            if (!skipSeparator()) {
                break;
            }
        }
        expect(']');
        return list;
    }

    private IntArrayTag readIntArray() throws CommandSyntaxException {
        // isIntArrayStart has checked the "[I;" that opens it.
        cursor += 3;
        List<Integer> values = new ArrayList<>();
        skipWhitespace();
        while (canRead() && peek() != ']') {
            int elementStart = cursor;
            Tag element = readValue();
            if (!(element instanceof IntTag number)) {
                throw error("Can't insert " + typeName(element.getId()) + " into " + typeName(Tag.TAG_INT_ARRAY),
                        elementStart);
            }
            values.add(number.getAsInt());
            if (!skipSeparator()) {
                break;
            }
        }
        expect(']');
        return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
    }

    /**
     * "[X;" opens a typed array; only int arrays exist here, so any other letter is refused rather
     * than read as a list holding a word.
     */
    private boolean isIntArrayStart() throws CommandSyntaxException {
        if (cursor + 2 >= input.length() || isQuote(input.charAt(cursor + 1)) || input.charAt(cursor + 2) != ';') {
            return false;
        }
        char type = input.charAt(cursor + 1);
        if (type != 'I') {
            throw error("Invalid array type '" + type + "'", cursor + 1);
        }
        return true;
    }

    private String readQuotedString() throws CommandSyntaxException {
        char quote = input.charAt(cursor++);
        StringBuilder text = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = input.charAt(cursor++);
            if (escaped) {
                if (c != quote && c != '\\') {
                    throw error("Invalid escape sequence '\\" + c + "' in quoted string", cursor - 1);
                }
                text.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return text.toString();
            } else {
                text.append(c);
            }
        }
        throw error("Unclosed quoted string", cursor);
    }

    private String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquotedChar(peek())) {
            cursor++;
        }
        return input.substring(start, cursor);
    }

    private static Tag typeOf(String word) {
        try {
            if (DOUBLE_PLAIN.matcher(word).matches()) {
                return DoubleTag.valueOf(Double.parseDouble(word));
            }
            if (DOUBLE.matcher(word).matches()) {
                return DoubleTag.valueOf(Double.parseDouble(withoutSuffix(word)));
            }
            if (FLOAT.matcher(word).matches()) {
                return FloatTag.valueOf(Float.parseFloat(withoutSuffix(word)));
            }
            if (BYTE.matcher(word).matches()) {
                return ByteTag.valueOf(Byte.parseByte(withoutSuffix(word)));
            }
            if (SHORT.matcher(word).matches()) {
                return ShortTag.valueOf(Short.parseShort(withoutSuffix(word)));
            }
            if (LONG.matcher(word).matches()) {
                return LongTag.valueOf(Long.parseLong(withoutSuffix(word)));
            }
            if (INT.matcher(word).matches()) {
                return IntTag.valueOf(Integer.parseInt(word));
            }
        } catch (NumberFormatException outOfRange) {
            // A number too big for its type stays the text it was typed as.
            return StringTag.valueOf(word);
        }
        if (word.equalsIgnoreCase("true")) {
            return ByteTag.valueOf(true);
        }
        if (word.equalsIgnoreCase("false")) {
            return ByteTag.valueOf(false);
        }
        return StringTag.valueOf(word);
    }

    private static String withoutSuffix(String word) {
        return word.substring(0, word.length() - 1);
    }

    private static String typeName(byte id) {
        return switch (id) {
            case Tag.TAG_BYTE -> "TAG_Byte";
            case Tag.TAG_SHORT -> "TAG_Short";
            case Tag.TAG_INT -> "TAG_Int";
            case Tag.TAG_LONG -> "TAG_Long";
            case Tag.TAG_FLOAT -> "TAG_Float";
            case Tag.TAG_DOUBLE -> "TAG_Double";
            case Tag.TAG_STRING -> "TAG_String";
            case Tag.TAG_LIST -> "TAG_List";
            case Tag.TAG_COMPOUND -> "TAG_Compound";
            case Tag.TAG_INT_ARRAY -> "TAG_Int_Array";
            default -> "TAG_End";
        };
    }

    /** Skips a ',' and the whitespace around it; false when the next token is not a ','. */
    private boolean skipSeparator() {
        skipWhitespace();
        if (canRead() && peek() == ',') {
            cursor++;
            skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        skipWhitespace();
        if (!canRead() || peek() != c) {
            throw error("Expected '" + c + "'", cursor);
        }
        cursor++;
    }

    private void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            cursor++;
        }
    }

    private boolean canRead() {
        return cursor < input.length();
    }

    private char peek() {
        return input.charAt(cursor);
    }

    private static boolean isQuote(char c) {
        return c == '"' || c == '\'';
    }

    private static boolean isUnquotedChar(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** The message the player sees: what went wrong, where, and the text just before that point. */
    private CommandSyntaxException error(String message, int position) {
        int at = Math.min(position, input.length());
        String context = (at > CONTEXT_LENGTH ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_LENGTH), at);
        return new CommandSyntaxException(message + " at position " + at + ": " + context + "<--[HERE]");
    }
}
