// Stand-in for Minecraft's ModelProvider (NeoForge's, for one mod id): collects the models and writes blockstates/, models/ and items/ files.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModelProvider implements DataProvider {
    private final PackOutput output;
    protected final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
    }

    /**
     * Each blockstate, model and item definition once only. The mod's block items without a definition show their block's model;
     * any other item of the mod without one is an error. A definition whose model type is not registered is left out, with a warning.
     */
    @Override
    public void run(CachedOutput cache) throws IOException {
        Map<Block, JsonObject> states = new LinkedHashMap<>();
        Map<Item, ItemModel.Unbaked> items = new LinkedHashMap<>();
        Map<Identifier, ModelInstance> models = new LinkedHashMap<>();
        ItemModelOutput itemOutput = (item, model) -> once(items.put(item, model), "item model definition", item);
        BiConsumer<Identifier, ModelInstance> modelOutput = (id, model) -> once(models.put(id, model), "model", id);
        registerModels(new BlockModelGenerators(gen -> once(states.put(gen.block(), gen.toJson()), "blockstate", gen.block()), itemOutput, modelOutput),
                new ItemModelGenerators(itemOutput, modelOutput));
        List<Identifier> missing = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (!id.getNamespace().equals(modId) || items.containsKey(item)) {
                continue;
            }
            if (item instanceof BlockItem blockItem && blockItem.getBlock().asItem() == item && states.containsKey(blockItem.getBlock())) {
                items.put(item, ItemModelUtils.plainModel(ModelLocationUtils.getModelLocation(blockItem.getBlock())));
            } else {
                missing.add(id);
            }
        }
        // Only items are validated here; Minecraft's provider also fails the run when a block of
        // the mod has no blockstate.
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing item model definitions for " + missing);
        }
        for (Map.Entry<Block, JsonObject> state : states.entrySet()) {
            DataProvider.saveStable(cache, state.getValue(), output.json(PackOutput.Target.RESOURCE_PACK, "blockstates", BuiltInRegistries.BLOCK.getKey(state.getKey())));
        }
        for (Map.Entry<Identifier, ModelInstance> model : models.entrySet()) {
            DataProvider.saveStable(cache, model.getValue().get(), output.json(PackOutput.Target.RESOURCE_PACK, "models", model.getKey()));
        }
        for (Map.Entry<Item, ItemModel.Unbaked> item : items.entrySet()) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item.getKey());
            var encoded = ItemModels.CODEC.encodeStart(JsonOps.INSTANCE, item.getValue());
            // A definition that fails to encode is skipped with a warning here, whereas
            // Minecraft's provider encodes with getOrThrow and so fails the whole run.
            if (encoded.error().isPresent()) {
                LogUtils.getLogger().warn("Item definition {} left out: {}", id, encoded.error().get().message());
                continue;
            }
            JsonObject json = new JsonObject();
            json.add("model", encoded.result().orElseThrow());
            DataProvider.saveStable(cache, json, output.json(PackOutput.Target.RESOURCE_PACK, "items", id));
        }
    }

    private static void once(Object previous, String kind, Object key) {
        if (previous != null) {
            throw new IllegalStateException("Duplicate " + kind + " for " + key);
        }
    }

    @Override
    public String getName() {
        return "Model Definitions - " + modId;
    }
}
