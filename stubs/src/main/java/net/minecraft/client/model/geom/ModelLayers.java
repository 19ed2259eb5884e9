// Stand-in for Minecraft's ModelLayers: the game's model layers that the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation BEE = main("bee");
    public static final ModelLayerLocation BEE_BABY = main("bee_baby");

    private ModelLayers() {
    }

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), "main");
    }
}
