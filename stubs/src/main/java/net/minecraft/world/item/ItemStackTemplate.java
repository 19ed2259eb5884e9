// Stand-in for Minecraft's ItemStackTemplate: an item, a count and components, as recipe results hold them; its JSON form.
package net.minecraft.world.item;

import com.google.gson.JsonObject;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Item item, int count, DataComponentPatch components) {
    public ItemStackTemplate(Item item, DataComponentPatch components) {
        this(item, 1, components);
    }

    public ItemStack create() {
        ItemStack stack = new ItemStack(item, count);
        components.applyTo(stack);
        return stack;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item).toString());
        json.addProperty("count", count);
        if (!components.values().isEmpty()) {
            json.add("components", components.toJson());
        }
        return json;
    }

    public static ItemStackTemplate fromJson(JsonObject json) {
        Identifier id = Identifier.parse(json.get("id").getAsString());
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        return new ItemStackTemplate(item, json.has("count") ? json.get("count").getAsInt() : 1,
                json.has("components") ? DataComponentPatch.fromJson(json.getAsJsonObject("components")) : DataComponentPatch.EMPTY);
    }
}
