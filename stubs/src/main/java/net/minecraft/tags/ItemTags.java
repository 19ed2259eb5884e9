// Stand-in for Minecraft's ItemTags: the vanilla item tags the mod reads, filled with the stand-in's vanilla items.
package net.minecraft.tags;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> ARROWS = bind("arrows", Items.ARROW, Items.TIPPED_ARROW);
    public static final TagKey<Item> BEE_FOOD = bind("bee_food", Items.DANDELION, Items.POPPY);
    /**
     * Tags hold only the listed items, so axes, shovels and hoes are empty, unlike the game's,
     * which hold every such tool.
     */
    public static final TagKey<Item> PICKAXES = bind("pickaxes", Items.DIAMOND_PICKAXE);
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> HOES = bind("hoes");
    public static final TagKey<Item> COALS = bind("coals", Items.COAL, Items.CHARCOAL);
    public static final TagKey<Item> IRON_ORES = bind("iron_ores", Items.IRON_ORE);
    public static final TagKey<Item> FISHES = bind("fishes", Items.COD, Items.SALMON, Items.PUFFERFISH);

    private ItemTags() {
    }

    private static TagKey<Item> bind(String name, Item... items) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        BuiltInRegistries.ITEM.bindTag(tag, List.of(items));
        return tag;
    }
}
