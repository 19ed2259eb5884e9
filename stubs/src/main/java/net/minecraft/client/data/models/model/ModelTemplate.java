// Stand-in for Minecraft's ModelTemplate: a parent model and the texture slots it needs; writes a model file from a texture mapping.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModelTemplate {
    private final Optional<Identifier> model;
    private final Optional<String> suffix;
    private final List<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        this.requiredSlots = List.of(requiredSlots);
    }

    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(block, suffix.orElse("")), textures, output);
    }

    public Identifier createWithSuffix(Block block, String extraSuffix, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(block, extraSuffix + suffix.orElse("")), textures, output);
    }

    public Identifier create(Item item, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(item, suffix.orElse("")), textures, output);
    }

    /** Writes the parent and the required and forced slots; a required slot without a texture is an error. */
    public Identifier create(Identifier id, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        Set<TextureSlot> slots = new LinkedHashSet<>(requiredSlots);
        slots.addAll(textures.forced);
        JsonObject json = new JsonObject();
        model.ifPresent(parent -> json.addProperty("parent", parent.toString()));
        JsonObject map = new JsonObject();
        for (TextureSlot slot : slots) {
            Material material = textures.get(slot);
            if (material == null) {
                throw new IllegalStateException("Model " + id + " has no texture for slot " + slot.getId());
            }
            map.addProperty(slot.getId(), material.texture().toString());
        }
        // The textures object is written even when no slot is set, whereas Minecraft leaves it out
        // of the model file when the slot map is empty.
        json.add("textures", map);
        output.accept(id, () -> json);
        return id;
    }
}
