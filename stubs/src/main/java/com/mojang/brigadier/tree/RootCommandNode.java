// Stand-in for Brigadier's RootCommandNode, written from the mod's calls: the nameless top of a
// dispatcher's tree, holding each registered command; it runs nothing itself.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, source -> true);
    }
}
