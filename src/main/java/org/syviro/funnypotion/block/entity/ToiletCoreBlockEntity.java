/*
 * Tracks use of a toilet core through game-time deadlines rather than counters. These are a short
 * hold by one player after starting a use, a cooldown after each finished use, a separate trap
 * cooldown, and flags for task use and clogging. getUseAvailability checks these in a fixed order,
 * and the other queries build on it. tryStartUse claims the core, and finishUse releases it and
 * starts the cooldown. Changes are saved and sent to clients through the update tag, and the
 * clogged flag is copied into the block state's CLOGGED property when the state has it.
 */
package org.syviro.funnypotion.block.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;

/**
 * 马桶核心方块实体
 * <p>
 * 使用时会被短暂占用，使用后进入冷却。
 * </p>
 */
public class ToiletCoreBlockEntity extends BlockEntity {
    /**
     * 使用过程中占用的短持续时间
     */
    private static final int OCCUPY_HOLD_TICKS = 12;
    /**
     * 使用结束后的较长冷却
     */
    private static final int CORE_COOLDOWN_TICKS = 160;

    /**
     * Null means unoccupied. The deadlines are compared against the game time the caller passes
     * in, so nothing needs to tick down.
     */
    private UUID occupyingPlayer = null;
    private long occupiedUntilGameTime = 0L;
    private long cooldownUntilGameTime = 0L;
    /**
     * This deadline is independent of the use cooldown, so triggering the trap does not block use
     * and using the core does not block the trap.
     */
    private long trapCooldownUntilGameTime = 0L;
    private boolean usableForTask = true;
    private boolean clogged = false;

    public ToiletCoreBlockEntity(BlockPos pos, BlockState blockState) {
        super(FunnyPotionBlockEntities.TOILET_CORE_BLOCK_ENTITY.get(), pos, blockState);
    }

    public boolean isClogged() {
        return this.clogged;
    }

    /**
     * 设置管道堵塞状态，并保持方块状态属性同步。
     */
    public void setClogged(boolean clogged) {
        this.clogged = clogged;
        // The block state is updated first, with flag 3, and then the entity is marked dirty and
        // synced.
        this.syncCloggedBlockState();
        this.markUpdated();
    }

    /**
     * 解堵马桶，成功解堵返回 true。
     */
    public boolean unclog() {
        if (!this.clogged) {
            return false;
        }
        // Goes through setClogged so the block state and client sync follow.
        this.setClogged(false);
        return true;
    }

    /**
     * 返回是否允许该马桶用于任务
     */
    public boolean isUsableForTask() {
        return this.usableForTask;
    }

    /**
     * 设置马桶是否可用于任务。
     */
    public void setUsableForTask(boolean usableForTask) {
        this.usableForTask = usableForTask;
        this.markUpdated();
    }

    /**
     * 马桶当前是否可用。
     */
    public boolean isAvailable(long gameTime) {
        // With a null player, any recorded occupant counts as someone else. So while the hold
        // lasts, this returns false even for the player who holds it.
        return this.isAvailableFor(null, gameTime);
    }

    /**
     * 马桶是否可用于指定玩家
     */
    public boolean isAvailableFor(UUID playerId, long gameTime) {
        return this.getUseAvailability(playerId, gameTime) == UseAvailability.READY;
    }

    /**
     * 马桶是否被其他玩家占用。
     */
    public boolean isOccupiedByOther(UUID playerId, long gameTime) {
        // The hold end is inclusive. A use started at 100 holds until 112; at 112 the core is
        // still busy for others, and at 113 it is free.
        return this.occupyingPlayer != null && !this.occupyingPlayer.equals(playerId)
                && gameTime <= this.occupiedUntilGameTime;
    }

    /**
     * 查询玩家当前是否可以使用马桶核心，并返回拒绝原因。
     */
    public UseAvailability getUseAvailability(UUID playerId, long gameTime) {
        // The checks run in order: disabled first, then clogged, then busy. For example, a core
        // that is both clogged and disabled reports DISABLED.
        if (!this.usableForTask) {
            return UseAvailability.DISABLED;
        }
        if (this.clogged) {
            return UseAvailability.CLOGGED;
        }
        // The cooldown end is exclusive. A use finished at 200 sets the end to 360, so the core is
        // busy at 359 and ready at 360.
        if (gameTime < this.cooldownUntilGameTime) {
            return UseAvailability.BUSY;
        }
        if (this.isOccupiedByOther(playerId, gameTime)) {
            return UseAvailability.BUSY;
        }
        return UseAvailability.READY;
    }

    /**
     * 尝试为指定玩家占用马桶核心，成功后返回 true。
     */
    public boolean tryStartUse(UUID playerId, long gameTime) {
        // A null occupant could not be told apart from an empty core, so null players cannot claim
        // it.
        if (playerId == null) {
            return false;
        }
        // The current occupant passes the busy check, so calling again during the hold renews the
        // 12-tick deadline.
        if (this.getUseAvailability(playerId, gameTime) != UseAvailability.READY) {
            return false;
        }
        this.occupyingPlayer = playerId;
        this.occupiedUntilGameTime = gameTime + OCCUPY_HOLD_TICKS;
        this.markUpdated();
        return true;
    }

    /**
     * 结束本次使用并进入冷却时间。
     */
    public void finishUse(UUID playerId, long gameTime) {
        // The core is released only if it has no occupant, the caller is the occupant, or the hold
        // has expired. Another player calling during the hold changes nothing. Even with no
        // occupant, the cooldown still starts.
        if (this.occupyingPlayer == null || this.occupyingPlayer.equals(playerId)
                || gameTime > this.occupiedUntilGameTime) {
            this.occupyingPlayer = null;
            this.occupiedUntilGameTime = 0L;
            // For example, finishing at 1000 makes the core ready again at 1160.
            this.cooldownUntilGameTime = gameTime + CORE_COOLDOWN_TICKS;
            this.markUpdated();
        }
    }

    /**
     * 尝试触发陷阱，冷却中返回 false，成功后返回 true。
     */
    public boolean tryTriggerTrap(long gameTime, int cooldownTicks) {
        if (gameTime < this.trapCooldownUntilGameTime) {
            return false;
        }
        // Math.max(1, ...) means a cooldown of zero or less still blocks the same tick. For
        // example, triggering at 500 with 0 sets the end to 501, so a second call at 500 returns
        // false.
        this.trapCooldownUntilGameTime = gameTime + Math.max(1, cooldownTicks);
        this.markUpdated();
        return true;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The defaults match the field initializers, so missing keys load as a fresh core.
        this.occupiedUntilGameTime = input.getLongOr("occupiedUntilGameTime", 0L);
        this.cooldownUntilGameTime = input.getLongOr("cooldownUntilGameTime", 0L);
        this.trapCooldownUntilGameTime = input.getLongOr("trapCooldownUntilGameTime", 0L);
        this.usableForTask = input.getBooleanOr("usableForTask", true);
        this.clogged = input.getBooleanOr("clogged", false);
        // An absent, blank or malformed string gives null, meaning unoccupied.
        this.occupyingPlayer = parseUuid(input.getStringOr("occupyingPlayer", ""));
        // Does nothing while the level is not yet set.
        this.syncCloggedBlockState();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("occupiedUntilGameTime", this.occupiedUntilGameTime);
        output.putLong("cooldownUntilGameTime", this.cooldownUntilGameTime);
        output.putLong("trapCooldownUntilGameTime", this.trapCooldownUntilGameTime);
        output.putBoolean("usableForTask", this.usableForTask);
        output.putBoolean("clogged", this.clogged);
        // The key is omitted when there is no occupant. Loading then reads the default and parses
        // it to null.
        if (this.occupyingPlayer != null) {
            output.putString("occupyingPlayer", this.occupyingPlayer.toString());
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same keys, including the occupant and all deadlines.
        return this.saveCustomOnly(registries);
    }

    private void syncCloggedBlockState() {
        if (this.level == null) {
            return;
        }
        BlockState state = this.getBlockState();
        // The hasProperty check lets the entity sit on a state without CLOGGED. setBlock is called
        // only when the values differ, and flag 3 notifies both neighbours and clients.
        if (state.hasProperty(ToiletCoreBlock.CLOGGED)
                && state.getValue(ToiletCoreBlock.CLOGGED) != this.clogged) {
            this.level.setBlock(this.worldPosition, state.setValue(ToiletCoreBlock.CLOGGED, this.clogged), 3);
        }
    }

    private static UUID parseUuid(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * 通过同步更新和脏标志来反映核心状态，以便更新状态。
     */
    private void markUpdated() {
        this.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            // Flag 2 notifies clients while keeping the same block state.
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }

    /**
     * These are the results of getUseAvailability. BUSY covers both the cooldown and another
     * player's hold.
     */
    public enum UseAvailability {
        READY,
        CLOGGED,
        DISABLED,
        BUSY
    }
}
