// Stand-in for Minecraft's KineticWeapon: the component of a spear that is charged by holding use (delay and damage factor).
package net.minecraft.world.item.component;

public record KineticWeapon(int delayTicks, float damageMultiplier) {
}
