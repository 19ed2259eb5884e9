// Stand-in for Minecraft's ItemAttributeModifiers: the attribute modifiers an item gives in its equipment slots.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /**
     * Each entry names one EquipmentSlot, and forEach and compute match it exactly; the game's
     * entries take an EquipmentSlotGroup, so one entry can cover several slots, such as both
     * hands.
     */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void forEach(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        modifiers.stream().filter(e -> e.slot == slot).forEach(e -> action.accept(e.attribute, e.modifier));
    }

    /** The attribute's value in the slot from the base: additions, then the base multipliers, then the total multipliers. */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double value = base;
        for (Entry e : modifiers) {
            if (e.slot == slot && e.attribute.equals(attribute) && e.modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                value += e.modifier.amount();
            }
        }
        double result = value;
        for (Entry e : modifiers) {
            if (e.slot == slot && e.attribute.equals(attribute) && e.modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                result += value * e.modifier.amount();
            }
        }
        for (Entry e : modifiers) {
            if (e.slot == slot && e.attribute.equals(attribute) && e.modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                result *= 1.0 + e.modifier.amount();
            }
        }
        return result;
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries));
        }
    }
}
