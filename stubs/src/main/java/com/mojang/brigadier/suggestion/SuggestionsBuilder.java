// Stand-in for Brigadier's SuggestionsBuilder: gathers completions for the input text from a start position.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; }

    public String getInput() { return input; }
    public int getStart() { return start; }
    public String getRemaining() { return input.substring(start); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }
    public Suggestions build() { return Suggestions.create(input, result); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
    public SuggestionsBuilder suggest(String text) { return suggest(text, null); }
    public SuggestionsBuilder suggest(int value) { return suggest(Integer.toString(value), null); }
    public SuggestionsBuilder add(SuggestionsBuilder other) { result.addAll(other.result); return this; }
    public SuggestionsBuilder createOffset(int start) { return new SuggestionsBuilder(input, start); }

    /** Adds a text to replace the remaining input; a text equal to what is already typed is skipped. */
    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(getRemaining())) result.add(new Suggestion(StringRange.between(start, input.length()), text, tooltip));
        return this;
    }
}
