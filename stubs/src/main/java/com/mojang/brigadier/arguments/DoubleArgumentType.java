// Stand-in for Brigadier's DoubleArgumentType: reads a decimal number and checks it against an inclusive minimum and maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Here getExamples falls back to the empty default, whereas Brigadier's DoubleArgumentType lists
 * sample numbers such as 0, 1.2 and -.5.
 */
public record DoubleArgumentType(double getMinimum, double getMaximum) implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg() { return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE); }
    public static DoubleArgumentType doubleArg(double min) { return doubleArg(min, Double.MAX_VALUE); }
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double result = reader.readDouble();
        if (result < getMinimum || result > getMaximum) {
            reader.setCursor(start);
            var errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
            throw result < getMinimum ? errors.doubleTooLow().createWithContext(reader, result, getMinimum)
                    : errors.doubleTooHigh().createWithContext(reader, result, getMaximum);
        }
        return result;
    }
}
