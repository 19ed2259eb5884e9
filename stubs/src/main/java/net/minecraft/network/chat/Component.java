// Stand-in for Minecraft's Component: chat text made of contents, a style and sibling components.
package net.minecraft.network.chat;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import com.mojang.brigadier.Message;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    /**
     * The language used to resolve translation keys: key to pattern (null, or the key itself, when there is
     * none). Identity by default; the host sets it from the mod's en_us.json.
     */
    AtomicReference<Function<String, String>> LANGUAGE = new AtomicReference<>(Function.identity());

    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: own contents, then siblings, translations resolved. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder();
        appendString(out);
        return out.toString();
    }

    default void appendString(StringBuilder out) {
        getContents().appendText(out);
        for (Component sibling : getSiblings()) {
            sibling.appendString(out);
        }
    }

    /** A mutable deep copy (contents shared, style and siblings copied). */
    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        for (Component sibling : getSiblings()) {
            copy.append(sibling.copy());
        }
        return copy;
    }

    default MutableComponent plainCopy() {
        return MutableComponent.create(getContents());
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent empty() {
        return MutableComponent.create(ComponentContents.EMPTY);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args.clone()));
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args.clone()));
    }

    static Component nullToEmpty(String text) {
        return text == null ? empty() : literal(text);
    }
}
