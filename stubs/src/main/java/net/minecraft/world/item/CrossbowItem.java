// Stand-in for Minecraft's CrossbowItem: the item class of the vanilla Crossbow (the mod only tells the kinds apart).
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
