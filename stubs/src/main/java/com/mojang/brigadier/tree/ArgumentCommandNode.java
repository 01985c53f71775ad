// Stand-in for Brigadier's ArgumentCommandNode, written from the mod's calls: a named value such
// as <seconds> or <text>, read by its argument type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public T parse(StringReader reader) throws CommandSyntaxException {
        return type.parse(reader);
    }
}
