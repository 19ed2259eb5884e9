// Stand-in for Brigadier's Suggestion: one completion text, the input range it replaces and an optional tooltip.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText, Message getTooltip) {
    public Suggestion(StringRange range, String text) { this(range, text, null); }

    /** The input with this suggestion put in place of its range. */
    public String apply(String input) {
        return input.substring(0, getRange.getStart()) + getText + input.substring(Math.min(getRange.getEnd(), input.length()));
    }

    /** The same suggestion widened to a larger range of the same input. */
    public Suggestion expand(String command, StringRange wider) {
        if (wider.equals(getRange)) return this;
        String text = command.substring(wider.getStart(), getRange.getStart()) + getText
                + command.substring(Math.min(getRange.getEnd(), command.length()), Math.min(wider.getEnd(), command.length()));
        return new Suggestion(wider, text, getTooltip);
    }

    @Override public boolean equals(Object o) { return o instanceof Suggestion s && s.getRange.equals(getRange) && s.getText.equals(getText); }
    @Override public int hashCode() { return getRange.hashCode() * 31 + getText.hashCode(); }
    @Override public String toString() { return getText; }
}
