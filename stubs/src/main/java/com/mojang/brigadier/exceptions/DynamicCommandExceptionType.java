// Stand-in for Brigadier's DynamicCommandExceptionType: an error kind whose message is made from one value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.Function;

public record DynamicCommandExceptionType(Function<Object, Message> function) implements CommandExceptionType {
    public CommandSyntaxException create(Object arg) { return new CommandSyntaxException(this, function.apply(arg)); }

    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(this, function.apply(arg), reader.getString(), reader.getCursor());
    }
}
