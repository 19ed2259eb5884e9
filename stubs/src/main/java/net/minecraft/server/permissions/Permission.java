// Stand-in for Minecraft's Permission: a named right, granted from an operator level upwards.
package net.minecraft.server.permissions;

public record Permission(String name, int requiredLevel) {
}
