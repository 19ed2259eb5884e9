// Stand-in for Minecraft's SelectItemModel: an item model chosen by a block-state property of the item (minecraft:select), with a fallback.
package net.minecraft.client.renderer.item;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

public final class SelectItemModel {
    private SelectItemModel() {
    }

    public record Unbaked(String blockStateProperty, Map<String, ItemModel.Unbaked> cases, ItemModel.Unbaked fallback) implements ItemModel.Unbaked {
        /**
         * Always writes the block_state property and cannot decode, unlike the game's codec.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = ItemModel.writer((model, json) -> {
            json.addProperty("property", "minecraft:block_state");
            json.addProperty("block_state_property", model.blockStateProperty());
            JsonArray cases = new JsonArray();
            model.cases().forEach((value, caseModel) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("when", value);
                entry.add("model", ItemModels.json(caseModel));
                cases.add(entry);
            });
            json.add("cases", cases);
            json.add("fallback", ItemModels.json(model.fallback()));
        });

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }
    }
}
