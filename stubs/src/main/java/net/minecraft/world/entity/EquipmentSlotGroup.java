// Stand-in for Minecraft's EquipmentSlotGroup: the slots in which an enchantment or modifier is active, by name in data files.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR, BODY;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
