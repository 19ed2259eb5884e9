// Stand-in for Minecraft's Weapon: marks an item as a weapon and how much durability each hit costs.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack, float disableBlockingForSeconds) {
}
