// Stand-in for Minecraft's Material: a texture, by its id (textures/<path>.png in its namespace).
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
}
