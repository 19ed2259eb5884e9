// Stand-in for Minecraft's SharedSuggestionProvider: suggestion helpers that keep candidates matching the typed prefix.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            if (matchesSubStr(typed, candidate.toLowerCase(Locale.ROOT))) {
                builder.suggest(candidate);
            }
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(String[] candidates, SuggestionsBuilder builder) {
        return suggest(Arrays.asList(candidates), builder);
    }

    /** True when the input starts the candidate, or starts one of its words after '_'. */
    static boolean matchesSubStr(String input, String candidate) {
        int from = 0;
        while (!candidate.startsWith(input, from)) {
            int underscore = candidate.indexOf('_', from);
            if (underscore < 0) {
                return false;
            }
            from = underscore + 1;
        }
        return true;
    }
}
