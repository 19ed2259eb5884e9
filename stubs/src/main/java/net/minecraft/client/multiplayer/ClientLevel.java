// Stand-in for Minecraft's ClientLevel: the client's copy of a level (client side, same floor as the server's), its time set from the server, its own sounds only, entities removed as the server says, block entities for the renderer.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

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

    /** The client plays a sound only when its own player makes it (the server plays it to everyone else); its local sounds always. */
    @Override
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == Minecraft.getInstance().player) {
            super.playSound(except, x, y, z, sound, source, volume, pitch);
        }
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        super.playSound(null, x, y, z, sound, source, volume, pitch);
    }

    @Override
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, delay);
    }

    /** The server removed the entity of this id. */
    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity != null) {
            entity.setRemoved(reason);
            removeDeadEntities();
        }
    }

    /** The block entities of the level's chunks, which the level renderer draws. */
    public List<BlockEntity> getBlockEntities() {
        return List.copyOf(blockEntities.values());
    }
}
