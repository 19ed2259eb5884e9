// Stand-in for Minecraft's TextureSlots: a model's texture variables (such as "particle" or "all") and the textures they name.
package net.minecraft.client.resources.model.sprite;

import java.util.Map;

public record TextureSlots(Map<String, String> values) {
}
