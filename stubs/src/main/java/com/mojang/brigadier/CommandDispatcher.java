// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses input against it, runs the deepest reached command and lists completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final String ARGUMENT_SEPARATOR = " ";
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }
    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }
    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the command under the root (merging with a command of the same name) and returns the node in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    public int execute(StringReader input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }

    /** Runs the command of the deepest node reached, or throws why the input does not make a command. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        var errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw (parse.getContext().getRange().isEmpty() ? errors.dispatcherUnknownCommand() : errors.dispatcherUnknownArgument())
                    .createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext().build(reader.getString());
        if (context.getCommand() == null) throw errors.dispatcherIncompleteCommand().createWithContext(reader);
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        return parseNodes(root, command, new CommandContextBuilder<>(this, source, root, command.getCursor()));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                parseChild(child, reader, context);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.withCommand(child.getCommand());
            boolean more = reader.canRead(2);
            if (more) reader.skip();
            ParseResults<S> result = more ? parseNodes(child, reader, context) : new ParseResults<>(context, reader, Map.of());
            if (best == null || isBetter(result, best)) best = result;
        }
        return best != null ? best : new ParseResults<>(contextSoFar, original, errors);
    }

    /** Parses one node; it must end at a space or the end, and a crash of its type counts as a parse error. */
    private static <S> void parseChild(CommandNode<S> child, StringReader reader, CommandContextBuilder<S> context)
            throws CommandSyntaxException {
        var errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
        try {
            child.parse(reader, context);
        } catch (RuntimeException e) {
            throw errors.dispatcherParseException().createWithContext(reader, e.getMessage());
        }
        if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
            throw errors.dispatcherExpectedArgumentSeparator().createWithContext(reader);
        }
    }

    /** A parse that used up the input beats one that did not; then one without errors wins. */
    private static boolean isBetter(ParseResults<?> a, ParseResults<?> b) {
        if (a.getReader().canRead() != b.getReader().canRead()) return !a.getReader().canRead();
        return a.getExceptions().isEmpty() && !b.getExceptions().isEmpty();
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    /** Completions for the word at the cursor, from the children of the last node that ended before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        String full = parse.getReader().getString();
        String truncated = full.substring(0, cursor);
        CommandNode<S> parent = context.getRootNode();
        int start = context.getRange().getStart();
        for (ParsedCommandNode<S> node : context.getNodes()) {
            if (node.getRange().getEnd() >= cursor) break;
            parent = node.getNode();
            start = node.getRange().getEnd() + 1;
        }
        start = Math.min(start, cursor);
        CommandContext<S> built = context.build(truncated);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                futures.add(child.listSuggestions(built, new SuggestionsBuilder(truncated, start)));
            } catch (CommandSyntaxException ignored) {
                // A provider that cannot suggest here simply adds nothing.
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(done -> Suggestions.merge(full, futures.stream().map(CompletableFuture::join).toList()));
    }
}
