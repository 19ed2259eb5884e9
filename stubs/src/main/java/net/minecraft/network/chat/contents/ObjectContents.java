// Stand-in for Minecraft's ObjectContents: an inline object in text; as plain text its fallback, else its description.
package net.minecraft.network.chat.contents;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.objects.ObjectInfo;

public record ObjectContents(ObjectInfo contents, Optional<Component> fallback) implements ComponentContents {
    @Override
    public void appendText(StringBuilder out) {
        if (fallback.isPresent()) {
            fallback.get().appendString(out);
        } else {
            out.append(contents.description());
        }
    }
}
