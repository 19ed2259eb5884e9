// Stand-in for Minecraft's Stat: one counted statistic, such as using an item.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
    @Override
    public String toString() {
        return type.name() + ":" + value;
    }
}
