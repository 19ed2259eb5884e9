// Stand-in for Minecraft's TooltipDisplay: which tooltip parts of an item are shown.
package net.minecraft.world.item.component;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
