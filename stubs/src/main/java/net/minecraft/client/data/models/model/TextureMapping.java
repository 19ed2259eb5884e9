// Stand-in for Minecraft's TextureMapping: the textures of a model's slots; "forced" slots are written even when the template does not ask for them.
package net.minecraft.client.data.models.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class TextureMapping {
    private final Map<TextureSlot, Material> slots = new HashMap<>();
    final Set<TextureSlot> forced = new HashSet<>();

    public TextureMapping put(TextureSlot slot, Material material) {
        slots.put(slot, material);
        return this;
    }

    public TextureMapping putForced(TextureSlot slot, Material material) {
        forced.add(slot);
        return put(slot, material);
    }

    /** The slot's texture, or its parent slot's; null when none is set. */
    public Material get(TextureSlot slot) {
        for (TextureSlot s = slot; s != null; s = s.parent) {
            if (slots.containsKey(s)) {
                return slots.get(s);
            }
        }
        // Here an unset slot chain gives null and ModelTemplate reports the missing slot, while
        // Minecraft's TextureMapping.get throws IllegalStateException itself.
        return null;
    }

    private TextureMapping copy() {
        TextureMapping copy = new TextureMapping();
        copy.slots.putAll(slots);
        copy.forced.addAll(forced);
        return copy;
    }

    public TextureMapping copyForced(TextureSlot from, TextureSlot to) {
        return copy().putForced(to, get(from));
    }

    public TextureMapping copyAndUpdate(TextureSlot slot, Material material) {
        return copy().put(slot, material);
    }

    public static TextureMapping cube(Block block) {
        return new TextureMapping().put(TextureSlot.ALL, getBlockTexture(block));
    }

    public static TextureMapping cubeTop(Block block) {
        return new TextureMapping().put(TextureSlot.SIDE, getBlockTexture(block, "_side")).put(TextureSlot.TOP, getBlockTexture(block, "_top"));
    }

    public static TextureMapping orientableCube(Block block) {
        return new TextureMapping().put(TextureSlot.SIDE, getBlockTexture(block, "_side")).put(TextureSlot.FRONT, getBlockTexture(block, "_front"))
                .put(TextureSlot.TOP, getBlockTexture(block, "_top")).put(TextureSlot.BOTTOM, getBlockTexture(block, "_bottom"));
    }

    public static TextureMapping wool(Material material) {
        return new TextureMapping().put(TextureSlot.WOOL, material).put(TextureSlot.PARTICLE, material);
    }

    public static TextureMapping layer0(Material material) {
        return new TextureMapping().put(TextureSlot.LAYER0, material);
    }

    public static Material getBlockTexture(Block block) {
        return getBlockTexture(block, "");
    }

    public static Material getBlockTexture(Block block, String suffix) {
        return new Material(BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/").withSuffix(suffix));
    }

    public static Material getItemTexture(Item item, String suffix) {
        return new Material(BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix(suffix));
    }
}
