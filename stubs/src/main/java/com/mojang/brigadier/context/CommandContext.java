// Stand-in for Brigadier's CommandContext: the source, the parsed arguments and the matched nodes handed to a command.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.*;

public record CommandContext<S>(S getSource, String getInput, Map<String, ParsedArgument<S, ?>> arguments, Command<S> getCommand,
        CommandNode<S> getRootNode, List<ParsedCommandNode<S>> getNodes, StringRange getRange) {

    /** The same context for another source. */
    public CommandContext<S> copyFor(S source) {
        return new CommandContext<>(source, getInput, arguments, getCommand, getRootNode, getNodes, getRange);
    }

    public boolean hasNodes() { return !getNodes.isEmpty(); }

    /** The parsed value of the named argument, as the given type (primitive classes are boxed). */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        Class<?> boxed = clazz.isPrimitive() ? MethodType.methodType(clazz).wrap().returnType() : clazz;
        if (!boxed.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }
}
