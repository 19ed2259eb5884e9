// Stand-in for Minecraft's PermissionSet: the rights a command source has.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permission permission);

    /** The rights of an operator level (0 none, 4 console and owners). */
    static PermissionSet ofLevel(int level) {
        return permission -> level >= permission.requiredLevel();
    }
}
