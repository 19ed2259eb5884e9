// Stand-in for Minecraft's ExperienceBottleItem: the item class of its vanilla item (the mod only tells the kinds apart).
package net.minecraft.world.item;

public class ExperienceBottleItem extends Item {
    public ExperienceBottleItem(Properties properties) {
        super(properties);
    }
}
