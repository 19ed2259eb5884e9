// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments, resolved through Component.LANGUAGE.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, String fallback, Object[] args) implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public void appendText(StringBuilder out) {
        String pattern = Component.LANGUAGE.get().apply(key);
        if (pattern == null || pattern.equals(key)) {
            pattern = fallback;
        }
        if (pattern == null) {
            // No translation: the key, then its arguments.
            out.append(key);
            // The arguments follow the key directly as a bracketed list, e.g. key[a, b], whereas
            // Minecraft shows only the key when there is no translation.
            if (args.length > 0) {
                out.append(Arrays.stream(args).map(TranslatableContents::argText).toList());
            }
            return;
        }
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index outside the arguments gives empty text here, whereas Minecraft shows the
            // whole pattern unformatted.
            out.append(index >= 0 && index < args.length ? argText(args[index]) : "");
        }
        out.append(pattern, last, pattern.length());
    }

    private static String argText(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args)
                && java.util.Objects.equals(fallback, t.fallback);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
