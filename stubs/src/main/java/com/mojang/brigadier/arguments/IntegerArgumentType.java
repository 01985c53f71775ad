// Stand-in for Brigadier's IntegerArgumentType, written from the mod's calls: integer(1) for
// "blacklist remove <index>" and getInteger to read it back.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        String number = reader.readNumber();
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
        // The cursor stays after the number here, unlike Brigadier, which moves it back to the
        // number's start before throwing.
        if (value < minimum) {
            throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
        }
        return value;
    }
}
