// Stand-in for Minecraft's ServerLevelAccessor: something on the server that gives its ServerLevel.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
