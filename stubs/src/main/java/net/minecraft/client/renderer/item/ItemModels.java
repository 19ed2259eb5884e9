// Stand-in for Minecraft's ItemModels: the item model types by id (the game's and those mods register) and the codec that writes a model with its type.
package net.minecraft.client.renderer.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Decoder;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Encoder;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

import net.minecraft.resources.Identifier;

public final class ItemModels {
    public static final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> ID_MAPPER = new LinkedHashMap<>();
    public static final Codec<ItemModel.Unbaked> CODEC = Codec.of(new Encoder<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(ItemModel.Unbaked model, DynamicOps<T> ops, T prefix) {
            Identifier id = ID_MAPPER.entrySet().stream().filter(e -> e.getValue() == model.type()).map(Map.Entry::getKey).findFirst().orElse(null);
            if (id == null) {
                return DataResult.error(() -> "Unregistered item model type " + model.type());
            }
            RecordBuilder<T> builder = new RecordBuilder<>(ops).add("type", ops.createString(id.toString()));
            return ((MapCodec<ItemModel.Unbaked>) model.type()).encode(model, ops, builder).build(prefix);
        }
    }, new Decoder<>() {
        public <T> DataResult<Pair<ItemModel.Unbaked, T>> decode(DynamicOps<T> ops, T input) {
            // Decoding always fails here, unlike the game's codec, which reads the type and
            // dispatches on it.
            return DataResult.error(() -> "The host does not read item models");
        }
    });

    static {
        ID_MAPPER.put(Identifier.withDefaultNamespace("model"), CuboidItemModelWrapper.Unbaked.MAP_CODEC);
        ID_MAPPER.put(Identifier.withDefaultNamespace("select"), SelectItemModel.Unbaked.MAP_CODEC);
        ID_MAPPER.put(Identifier.withDefaultNamespace("condition"), ConditionalItemModel.Unbaked.MAP_CODEC);
    }

    private ItemModels() {
    }

    static JsonElement json(ItemModel.Unbaked model) {
        return CODEC.encodeStart(JsonOps.INSTANCE, model).getOrThrow(IllegalStateException::new);
    }
}
