// Stand-in for Brigadier's StringArgumentType, written from the mod's calls: word() for ids and
// modes, greedyString() for message texts, getString to read them back.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    /** One word of the characters an unquoted string allows; a ':' or a quote ends it. */
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /** The rest of the line as typed, spaces included. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) {
        return greedy ? reader.readRemaining() : reader.readUnquotedString();
    }
}
