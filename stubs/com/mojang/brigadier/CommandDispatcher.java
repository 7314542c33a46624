package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: parses a line through the registered tree and runs
 * the command it ends on, or lists the completions for a partial line. Nodes whose requirement
 * the source fails are neither parsed nor suggested.
 */
public class CommandDispatcher<S> {
    // The nameless root that holds the registered commands.
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Brigadier's getCompletionSuggestions takes ParseResults and returns a CompletableFuture.
     * This stub takes the raw line and source and returns the sorted Suggestions at once.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        List<String> result = new ArrayList<>();
        suggest(root, new StringReader(input), source, new HashMap<>(), input, result);
        result.sort(null);
        return new Suggestions(result);
    }

    // Returns the node the line ends on; a redirecting node hands the rest of the line to its target.
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // Here the first usable child that parses wins and later siblings are never tried.
        // Brigadier instead parses every candidate, ranks the results and reports failures in
        // ParseResults rather than throwing from parsing.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                if (child.parse(reader, parsed)) {
                    CommandNode<S> end = child;
                    if (reader.canRead()) {
                        if (reader.peek() != ' ') {
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                        }
                        reader.skip();
                        end = parse(child.getRedirect() != null ? child.getRedirect() : child, reader, source, parsed);
                    }
                    arguments.putAll(parsed);
                    return end;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error;
    }

    private void suggest(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, String input, List<String> result) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> parsed = new HashMap<>(arguments);
            boolean complete = false;
            try {
                complete = child.parse(reader, parsed) && reader.canRead() && reader.peek() == ' ';
            } catch (CommandSyntaxException e) {
                // An unfinished value: this child's completions are listed below
            }
            if (complete) {
                reader.skip();
                suggest(child.getRedirect() != null ? child.getRedirect() : child, reader, source, parsed, input, result);
            } else {
                CommandContext<S> context = new CommandContext<>(source, parsed);
                result.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
            reader.setCursor(start);
        }
    }
}
