// Stand-in for Minecraft's Stats: the statistic kinds the mod counts.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("minecraft.used");
    public static final StatType<String> CUSTOM = new StatType<>("minecraft.custom");
    public static final Stat<String> FISH_CAUGHT = CUSTOM.get("fish_caught");

    private Stats() {
    }
}
