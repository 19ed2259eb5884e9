// Stand-in for Minecraft's EggItem: the item class of its vanilla item (the mod only tells the kinds apart).
package net.minecraft.world.item;

public class EggItem extends Item {
    public EggItem(Properties properties) {
        super(properties);
    }
}
