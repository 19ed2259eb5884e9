// Stand-in for Minecraft's LayerDefinitions: the layer definitions every model set starts from: the game's, and those mods register.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.animal.bee.BeeModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> MOD_LAYERS = new LinkedHashMap<>();

    private LayerDefinitions() {
    }

    /** A mod's layer (NeoForge's RegisterLayerDefinitions); a second definition of one layer is an error. */
    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        if (MOD_LAYERS.putIfAbsent(layer, definition) != null) {
            throw new IllegalArgumentException("Duplicate layer definition " + layer);
        }
    }

    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(ModelLayers.BEE, BeeModel.createBodyLayer());
        roots.put(ModelLayers.BEE_BABY, BeeModel.createBodyLayer());
        MOD_LAYERS.forEach((layer, definition) -> roots.put(layer, definition.get()));
        return roots;
    }
}
