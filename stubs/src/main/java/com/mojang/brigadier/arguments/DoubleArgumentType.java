// Stand-in for Brigadier's DoubleArgumentType, written from the mod's calls: doubleArg(min, max)
// for the timer settings and getDouble to read them back.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        String number = reader.readNumber();
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected double");
        }
        double value;
        try {
            value = Double.parseDouble(number);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Invalid double '" + number + "'");
        }
        // String concatenation of a double is locale-independent ("0.05", "3600.0")
        if (value < minimum) {
            // An out-of-range value leaves the cursor after the number here, unlike Brigadier,
            // which moves it back to the number's start before throwing.
            throw new CommandSyntaxException("Double must not be less than " + minimum + ", found " + value);
        }
        if (value > maximum) {
            throw new CommandSyntaxException("Double must not be more than " + maximum + ", found " + value);
        }
        return value;
    }
}
