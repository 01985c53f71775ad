// Stand-in for Brigadier's CommandDispatcher, written from the mod's calls: register(...) from
// RegisterCommandsEvent, and execute(...) for the host, which reads a whole command line, picks
// the path through the tree, and only then runs the command at its end.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT_ARGUMENT = "Incorrect argument for command";
    private static final String TRAILING_DATA = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Runs the command line (without its leading '/') for the source and returns what the command
     * returned. Nothing runs unless the whole line was read; otherwise the exception's message is
     * the error the player sees.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Match<S> match = match(root, new StringReader(input), source, Map.of());
        return match.command().run(new CommandContext<>(source, match.arguments()));
    }

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {
    }

    // Reads the rest of the line below node, which the reader has just passed
    private Match<S> match(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException(UNKNOWN_COMMAND);
            }
            return new Match<>(node.getCommand(), arguments);
        }
        if (node != root) {
            // Every node ends at a space or at the end of the line, so this is the separator
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException firstFailure = null;
        // A trailing or doubled space leaves an empty word, which no child may take
        if (reader.canRead() && reader.peek() != ' ') {
            String word = reader.readWord();
            // A path that fails further down gives way to the next candidate; if none gets
            // through, the first failure is the one reported
            for (CommandNode<S> child : candidates(node, word, source)) {
                reader.setCursor(start);
                try {
                    return match(child, reader, source, read(child, reader, arguments));
                } catch (CommandSyntaxException failure) {
                    if (firstFailure == null) {
                        firstFailure = failure;
                    }
                }
            }
        }
        if (firstFailure != null) {
            throw firstFailure;
        }
        // Nothing below takes the text: after a command that could have run on its own the text
        // is a wrong argument, anywhere else the command is unknown
        throw new CommandSyntaxException(node.getCommand() == null ? UNKNOWN_COMMAND : INCORRECT_ARGUMENT);
    }

    // The usable literal named word first, then the usable argument nodes in the order added
    private List<CommandNode<S>> candidates(CommandNode<S> node, String word, S source) {
        List<CommandNode<S>> ordered = new ArrayList<>();
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().equals(word)) {
                    ordered.add(child);
                }
            } else {
                arguments.add(child);
            }
        }
        ordered.addAll(arguments);
        return ordered;
    }

    // Moves the reader past child's text and returns the arguments with child's value added
    private Map<String, Object> read(CommandNode<S> child, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
            reader.readWord();
            return arguments;
        }
        Object value = argument.parse(reader);
        if (reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException(TRAILING_DATA);
        }
        Map<String, Object> withValue = new HashMap<>(arguments);
        withValue.put(argument.getName(), value);
        return withValue;
    }
}
