// Stand-in for Minecraft's ModelTemplates: the game's model templates that the mod's models use.
package net.minecraft.client.data.models.model;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    public static final ModelTemplate CUBE_ALL = template("block/cube_all", TextureSlot.ALL);
    public static final ModelTemplate CUBE_TOP = template("block/cube_top", TextureSlot.TOP, TextureSlot.SIDE);
    public static final ModelTemplate CUBE_ORIENTABLE_TOP_BOTTOM = template("block/orientable_with_bottom", TextureSlot.TOP, TextureSlot.BOTTOM,
            TextureSlot.SIDE, TextureSlot.FRONT);
    public static final ModelTemplate CARPET = template("block/carpet", TextureSlot.WOOL);
    public static final ModelTemplate FLAT_ITEM = template("item/generated", TextureSlot.LAYER0);
    public static final ModelTemplate FLAT_HANDHELD_ITEM = template("item/handheld", TextureSlot.LAYER0);
    public static final ModelTemplate FLAT_HANDHELD_ROD_ITEM = template("item/handheld_rod", TextureSlot.LAYER0);

    private ModelTemplates() {
    }

    private static ModelTemplate template(String parent, TextureSlot... slots) {
        return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace(parent)), Optional.empty(), slots);
    }
}
