// Stand-in for Brigadier's CommandNode, written from the mod's calls: one node of the command tree,
// with its children, its command (null when the node alone is incomplete) and its requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** A node the source may not use is treated by the dispatcher as if it were absent. */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** In the order they were added, which is the order the dispatcher tries arguments in. */
    public List<CommandNode<S>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void addChild(CommandNode<S> child) {
        children.add(child);
    }
}
