// Stand-in for Minecraft's ClientLevel: the client's copy of a level (client side, same floor as the server's), its time set from the server.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, long seed, int floorY) {
        super(dimension, true, seed, floorY);
    }

    /** A particle shown however far the camera is (recorded as "particle"). */
    public void addAlwaysVisibleParticle(ParticleOptions options, boolean ignoreRange, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(options, x, y, z, dx, dy, dz);
    }

    public void setTimeFromServer(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }
}
