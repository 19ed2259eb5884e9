// Stand-in for Minecraft's ConditionalItemModel: one of two item models by a true/false property (minecraft:condition).
package net.minecraft.client.renderer.item;

import com.mojang.serialization.MapCodec;

public final class ConditionalItemModel {
    private ConditionalItemModel() {
    }

    public record Unbaked(String property, ItemModel.Unbaked onTrue, ItemModel.Unbaked onFalse) implements ItemModel.Unbaked {
        /**
         * This codec cannot decode, unlike the game's, which both reads and writes.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = ItemModel.writer((model, json) -> {
            json.addProperty("property", model.property());
            json.add("on_true", ItemModels.json(model.onTrue()));
            json.add("on_false", ItemModels.json(model.onFalse()));
        });

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }
    }
}
