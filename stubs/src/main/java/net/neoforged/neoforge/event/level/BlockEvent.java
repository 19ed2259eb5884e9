// Stand-in for NeoForge's BlockEvent: events about one block of a level; EntityPlaceEvent fires after an entity placed a block.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** The block is already in place; cancelling puts back what was there (the replaced state). */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final BlockState replacedBlock;
        private final Entity entity;

        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock, BlockState replacedBlock, Entity entity) {
            super(level, pos, placedBlock);
            this.replacedBlock = replacedBlock;
            this.entity = entity;
        }

        public BlockState getPlacedBlock() {
            return getState();
        }

        public BlockState getReplacedBlock() {
            return replacedBlock;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
