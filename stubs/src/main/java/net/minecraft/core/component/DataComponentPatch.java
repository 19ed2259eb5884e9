// Stand-in for Minecraft's DataComponentPatch: components set on top of an item's defaults, with their JSON form (by each type's codec).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only components that are set; Minecraft's patch can also mark a default component as
 * removed, which this one has no way to hold or write to JSON.
 */
public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyTo(ItemStack stack) {
        values.forEach((type, value) -> stack.set((DataComponentType) type, value));
    }

    @SuppressWarnings("unchecked")
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        values.forEach((type, value) -> json.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
                ((Codec<Object>) type.codecOrThrow()).encodeStart(JsonOps.INSTANCE, value).getOrThrow(IllegalStateException::new)));
        return json;
    }

    public static DataComponentPatch fromJson(JsonObject json) {
        Builder builder = builder();
        json.asMap().forEach((id, value) -> {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(Identifier.parse(id))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown component " + id));
            builder.values.put(type, type.codecOrThrow().parse(JsonOps.INSTANCE, value).getOrThrow(IllegalArgumentException::new));
        });
        return builder.build();
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return new DataComponentPatch(Map.copyOf(values));
        }
    }
}
