// Stand-in for Minecraft's ResolvedModel: a block or item model file read from the resources (its textures and GUI light).
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;

public record ResolvedModel(Identifier id, JsonObject json) {
    public TextureSlots getTopTextureSlots() {
        Map<String, String> slots = new LinkedHashMap<>();
        if (json.has("textures")) {
            json.getAsJsonObject("textures").entrySet().forEach(e -> slots.put(e.getKey(), e.getValue().getAsString()));
        }
        return new TextureSlots(slots);
    }

    /** Item models lit from the front in the GUI ("gui_light": "front") are flat; the rest use block light. */
    public boolean usesBlockLight() {
        return !json.has("gui_light") || !json.get("gui_light").getAsString().equals("front");
    }
}
