// Stand-in for Brigadier's Command, written from the mod's calls: what an executes(...) lambda is.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /** Returns the command's result, which CommandDispatcher.execute hands back to its caller. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
