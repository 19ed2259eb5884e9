// Stand-in for Minecraft's TridentItem: the item class of its vanilla item (the mod only tells the kinds apart).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
