// Stand-in for Minecraft's Enchantment: an enchantment's name and highest level, and its data form (definition and codec).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game's record, this class holds no exclusive set or effects; its codec reads
 * supported_items only as a tag written with '#', where the game also takes an item id or list,
 * and it ignores the primary_items, exclusive_set and effects keys.
 */
public class Enchantment {
    private final Component description;
    private final int maxLevel;

    public Enchantment(Component description, int maxLevel) {
        this.description = description;
        this.maxLevel = maxLevel;
    }

    /** The data form (data/<ns>/enchantment/<id>.json): text, supported items, weight, levels, costs and slots. */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            ComponentSerialization.CODEC.fieldOf("description").forGetter(Enchantment::description),
            Codec.STRING.<HolderSet<Item>>xmap(s -> new HolderSet.Named<>(
                    BuiltInRegistries.ITEM, TagKey.create(Registries.ITEM,
                            Identifier.parse(s.substring(1)))),
                    set -> "#" + ((HolderSet.Named<?>) set).key().location()).fieldOf("supported_items").forGetter(e -> e.definition.supportedItems()),
            Codec.INT.fieldOf("weight").forGetter(e -> e.definition.weight()),
            Codec.INT.fieldOf("max_level").forGetter(Enchantment::getMaxLevel),
            Cost.CODEC.fieldOf("min_cost").forGetter(e -> e.definition.minCost()),
            Cost.CODEC.fieldOf("max_cost").forGetter(e -> e.definition.maxCost()),
            Codec.INT.fieldOf("anvil_cost").forGetter(e -> e.definition.anvilCost()),
            Codec.STRING.xmap(s -> EquipmentSlotGroup.valueOf(s.toUpperCase(Locale.ROOT)),
                    EquipmentSlotGroup::getSerializedName).listOf().fieldOf("slots").forGetter(e -> e.definition.slots())
    ).apply(i, (text, items, weight, max, minCost, maxCost, anvil, slots) -> new Enchantment(text, new EnchantmentDefinition(items, weight, max, minCost, maxCost, anvil, slots))));

    private EnchantmentDefinition definition;

    public Enchantment(Component description, EnchantmentDefinition definition) {
        this(description, definition.maxLevel());
        this.definition = definition;
    }

    /** The data form's definition (null for an enchantment made in code). */
    public EnchantmentDefinition definition() {
        return definition;
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost,
                                        Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    /** The enchanting cost at a level: base, plus per level above the first. */
    public record Cost(int base, int perLevelAboveFirst) {
        public static final Codec<Cost> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("base").forGetter(Cost::base),
                Codec.INT.fieldOf("per_level_above_first").forGetter(Cost::perLevelAboveFirst)
        ).apply(i, Cost::new));

        public int calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, int weight, int maxLevel,
                                                   Cost minCost, Cost maxCost, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) {
        return new Cost(base, perLevelAboveFirst);
    }

    public static Builder enchantment(EnchantmentDefinition definition) {
        return new Builder(definition);
    }

    /**
     * The game's builder can also add effects and exclusive enchantments; this one only carries
     * the definition.
     */
    public static class Builder {
        private final EnchantmentDefinition definition;

        Builder(EnchantmentDefinition definition) {
            this.definition = definition;
        }

        /** The enchantment, named by the id's "enchantment.<ns>.<path>" key. */
        public Enchantment build(Identifier id) {
            return new Enchantment(Component.translatable(id.toLanguageKey("enchantment")), definition);
        }
    }

    public Component description() {
        return description;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
