// Stand-in for Minecraft's Permissions: the command permissions the mod checks.
package net.minecraft.server.permissions;

public final class Permissions {
    /** Game-master commands (operator level 2). */
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster", 2);

    private Permissions() {
    }
}
