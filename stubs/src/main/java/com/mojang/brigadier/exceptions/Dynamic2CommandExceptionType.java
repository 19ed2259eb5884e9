// Stand-in for Brigadier's Dynamic2CommandExceptionType: an error kind whose message is made from two values.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.BiFunction;

public record Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> function) implements CommandExceptionType {
    public CommandSyntaxException create(Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b)); }

    public CommandSyntaxException createWithContext(StringReader reader, Object a, Object b) {
        return new CommandSyntaxException(this, function.apply(a, b), reader.getString(), reader.getCursor());
    }
}
