// Stand-in for Minecraft's Rarity: how rare an item is (the colour of its name).
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;

public enum Rarity implements StringRepresentable {
    COMMON, UNCOMMON, RARE, EPIC;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
