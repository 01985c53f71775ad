// Stand-in for Brigadier's ArgumentType, written from the mod's calls: the kind of value an
// argument node reads (word, greedy string, integer, double).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Reads the value at the reader's cursor, leaving the cursor after it; fails with the message
     * the player sees when the text does not fit.
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
