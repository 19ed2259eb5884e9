// Stand-in for Brigadier's IntegerArgumentType: reads a whole number and checks it against an inclusive minimum and maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Here getExamples falls back to the empty default, whereas Brigadier's IntegerArgumentType lists
 * sample numbers such as 0, 123 and -123.
 */
public record IntegerArgumentType(int getMinimum, int getMaximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result < getMinimum || result > getMaximum) {
            reader.setCursor(start);
            var errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
            throw result < getMinimum ? errors.integerTooLow().createWithContext(reader, result, getMinimum)
                    : errors.integerTooHigh().createWithContext(reader, result, getMaximum);
        }
        return result;
    }
}
