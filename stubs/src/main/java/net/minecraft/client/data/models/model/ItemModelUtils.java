// Stand-in for Minecraft's ItemModelUtils: builds the item models that item definitions hold.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.item.CuboidItemModelWrapper;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.Property;

public final class ItemModelUtils {
    private ItemModelUtils() {
    }

    public static ItemModel.Unbaked plainModel(Identifier model) {
        return new CuboidItemModelWrapper.Unbaked(model, Optional.empty(), List.of());
    }

    /** Chooses by the value of a block-state property stored on the item. */
    public static <T extends Comparable<T>> ItemModel.Unbaked selectBlockItemProperty(Property<T> property, ItemModel.Unbaked fallback,
                                                                                       Map<T, ItemModel.Unbaked> cases) {
        Map<String, ItemModel.Unbaked> byName = new LinkedHashMap<>();
        cases.forEach((value, model) -> byName.put(property.getName(value), model));
        return new SelectItemModel.Unbaked(property.getName(), byName, fallback);
    }
}
