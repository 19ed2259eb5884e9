// Stand-in for Brigadier's ParseResults: the context reached by parsing, the reader where parsing stopped, and the errors of nodes that failed there.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public record ParseResults<S>(CommandContextBuilder<S> getContext, StringReader getReader,
        Map<CommandNode<S>, CommandSyntaxException> getExceptions) {
}
