// Stand-in for Minecraft's ItemModelGenerators: flat item models (layer0 = item/<id>) and their definitions.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;

import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.ConditionalItemModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only flat items and the fishing rod are generated here, while Minecraft's class has many more
 * item model generators.
 */
public class ItemModelGenerators {
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    /** Writes item/<id> with the texture item/<id>; the definition is left to the caller. */
    public Identifier createFlatItemModel(Item item, ModelTemplate template) {
        return createFlatItemModel(item, "", template);
    }

    public Identifier createFlatItemModel(Item item, String suffix, ModelTemplate template) {
        return template.create(ModelLocationUtils.getModelLocation(item, suffix), TextureMapping.layer0(TextureMapping.getItemTexture(item, suffix)), modelOutput);
    }

    public void generateFlatItem(Item item, ModelTemplate template) {
        itemModelOutput.accept(item, ItemModelUtils.plainModel(createFlatItemModel(item, template)));
    }

    /** The rod, and the cast rod (item/<id>_cast) while its line is out. */
    public void generateFishingRod(Item item) {
        Identifier rod = createFlatItemModel(item, ModelTemplates.FLAT_HANDHELD_ROD_ITEM);
        Identifier cast = createFlatItemModel(item, "_cast", ModelTemplates.FLAT_HANDHELD_ROD_ITEM);
        itemModelOutput.accept(item, new ConditionalItemModel.Unbaked("minecraft:fishing_rod/cast", ItemModelUtils.plainModel(cast), ItemModelUtils.plainModel(rod)));
    }
}
