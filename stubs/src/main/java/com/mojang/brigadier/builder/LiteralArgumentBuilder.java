// Stand-in for Brigadier's LiteralArgumentBuilder, written from the mod's calls (through
// Commands.literal): builds a node that matches one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    public LiteralCommandNode<S> build() {
        return withChildren(new LiteralCommandNode<>(literal, command, requirement));
    }

    @Override
    LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
