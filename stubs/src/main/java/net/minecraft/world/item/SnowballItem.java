// Stand-in for Minecraft's SnowballItem: the item class of its vanilla item (the mod only tells the kinds apart).
package net.minecraft.world.item;

public class SnowballItem extends Item {
    public SnowballItem(Properties properties) {
        super(properties);
    }
}
