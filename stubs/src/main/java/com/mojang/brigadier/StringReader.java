// Stand-in for Brigadier's StringReader, written from the stand-in's own needs: a cursor over one
// command line, which the dispatcher and the argument types read words from.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    // The dispatcher moves back here to try the next child node after one fails
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads up to the next space or the end of the line; empty when a space is next. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /**
     * Reads the characters an unquoted string is made of (ASCII letters, digits, '_', '-', '.',
     * '+'), as Brigadier does, so that "minecraft:pig" is "minecraft" with trailing data.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() >= 'A' && peek() <= 'Z'
                || peek() >= 'a' && peek() <= 'z' || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads the rest of the line as it is, spaces included. */
    public String readRemaining() {
        String remaining = string.substring(cursor);
        cursor = string.length();
        return remaining;
    }

    /**
     * Reads the characters a number can be made of (digits, '.', '-'), as Brigadier does, so that
     * "abc" is a missing number, "1.5" a malformed integer and "5x" a number with trailing data.
     */
    public String readNumber() {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
