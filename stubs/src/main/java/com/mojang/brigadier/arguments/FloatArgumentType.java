// Stand-in for Brigadier's FloatArgumentType: reads a decimal number and checks it against an inclusive minimum and maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Here getExamples falls back to the empty default, whereas Brigadier's FloatArgumentType lists
 * sample numbers such as 0, 1.2 and -.5.
 */
public record FloatArgumentType(float getMinimum, float getMaximum) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min) { return floatArg(min, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        if (result < getMinimum || result > getMaximum) {
            reader.setCursor(start);
            var errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
            throw result < getMinimum ? errors.floatTooLow().createWithContext(reader, result, getMinimum)
                    : errors.floatTooHigh().createWithContext(reader, result, getMaximum);
        }
        return result;
    }
}
