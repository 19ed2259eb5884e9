// Stand-in for Minecraft's LightningBolt: lives 3 ticks; on its first tick it thunders, hits entities near it and powers a rod under it.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private ServerPlayer cause;
    private final Set<Entity> hitEntities = new HashSet<>();

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }

    public ServerPlayer getCause() {
        return cause;
    }

    public void setCause(ServerPlayer cause) {
        this.cause = cause;
    }

    public Set<Entity> getHitEntities() {
        return hitEntities;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        if (life == 2) {
            // Both pitches are fixed here, whereas Minecraft adds a random 0 to 0.2 to each.
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0F, 0.8F);
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.WEATHER, 2.0F, 0.5F);
            BlockPos below = BlockPos.containing(getX(), getY() - 1.0E-6, getZ());
            BlockState state = level.getBlockState(below);
            if (state.getBlock() instanceof LightningRodBlock rod) {
                rod.onLightningStrike(state, level, below);
            }
            // No fire is lit around the strike in this stub, unlike Minecraft.
            if (!visualOnly) {
                AABB box = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 6.0 + 3.0, getZ() + 3.0);
                for (Entity entity : level.getEntities(this, box, Entity::isAlive)) {
                    entity.thunderHit(level, this);
                    hitEntities.add(entity);
                }
            }
        }
        if (--life < 0) {
            discard();
        }
    }
}
