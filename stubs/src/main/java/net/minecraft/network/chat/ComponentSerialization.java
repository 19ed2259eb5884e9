// Stand-in for Minecraft's ComponentSerialization: the codec of text in data files (a translation key or plain text).
package net.minecraft.network.chat;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    /**
     * Reads and writes only a translate or text field, so style, siblings and translation
     * arguments are lost; Minecraft's codec also accepts plain strings, lists and full styled
     * components.
     */
    public static final Codec<Component> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("translate").forGetter(c -> c.getContents() instanceof TranslatableContents t ? Optional.of(t.getKey()) : Optional.empty()),
            Codec.STRING.optionalFieldOf("text").forGetter(c -> c.getContents() instanceof TranslatableContents ? Optional.empty() : Optional.of(c.getString()))
    ).apply(i, (key, text) -> key.<Component>map(Component::translatable).orElseGet(() -> Component.literal(text.orElse("")))));

    private ComponentSerialization() {
    }
}
