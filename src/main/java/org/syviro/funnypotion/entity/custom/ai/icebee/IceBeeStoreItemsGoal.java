/*
 * Brings an ice bee's carried item back to its hive and stores it there, raising the hive's honey
 * level by one per item. tick paths until the bee is near the hive centre, then deposits while the
 * level is below 5; at 5 it waits 60 ticks and then drops the item. If the hive block is gone or
 * has no matching block entity, dropCarriedItem puts the item on the ground. Handing off or
 * dropping the item clears the carried slot, which ends the goal.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.block.entity.IceBeehiveBlockEntity;
import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeStoreItemsGoal extends Goal {
    private final IceBeeEntity bee;
    /**
     * Ticks to wait beside a full hive before giving up; this is three seconds at 20 ticks per
     * second.
     */
    private static final int FULL_WAIT_MAX = 60;
    private int fullWaitTicks = 0;

    public IceBeeStoreItemsGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!bee.hasCarriedItem()) return false;
        if (!bee.hasHive()) return false;
        if (bee.isAngry() && bee.getTarget() != null) return false;
        if (bee.isBaby()) return false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Anger is not checked here, so a bee that is already storing keeps going even after it
        // gets a target.
        return bee.hasCarriedItem() && bee.hasHive() && !bee.isBaby();
    }

    @Override
    public void start() {
        fullWaitTicks = 0;
    }

    @Override
    public void stop() {
        fullWaitTicks = 0;
    }

    @Override
    public void tick() {
        BlockPos hivePos = bee.getHivePos();
        if (hivePos == null) return;

        double distSqr = bee.distanceToSqr(Vec3.atCenterOf(hivePos));
        if (distSqr > 3.0D) {
            bee.getNavigation().moveTo(hivePos.getX() + 0.5D, hivePos.getY(), hivePos.getZ() + 0.5D, 1.0D);
            // Moving out of the hive's range restarts the wait, so only consecutive ticks at a
            // full hive count toward it.
            fullWaitTicks = 0;
            return;
        }

        BlockState state = bee.level().getBlockState(hivePos);
        if (!(state.getBlock() instanceof IceBeehiveBlock)) {
            dropCarriedItem();
            // The hive position is cleared as well, so the bee stops treating the missing block as
            // home.
            bee.setHivePos(null);
            return;
        }

        BlockEntity blockEntity = bee.level().getBlockEntity(hivePos);
        if (blockEntity instanceof IceBeehiveBlockEntity hive) {
            int honeyLevel = state.getValue(IceBeehiveBlock.HONEY_LEVEL);
            // The honey level goes up to 5 here. For example, a hive at 4 takes one more item and
            // reaches 5, after which later bees wait.
            if (honeyLevel < 5) {
                ItemStack carried = bee.getCarriedItem();
                if (carried == null || carried.isEmpty()) return;

                boolean added = hive.addItem(carried);
                // If addItem refuses, the bee keeps the item and retries on the next tick without
                // counting toward the wait.
                if (added) {
                    bee.setCarriedItem(null);
                    // Flag 3 updates neighbours and sends the new state to clients.
                    bee.level().setBlock(hivePos, state.setValue(IceBeehiveBlock.HONEY_LEVEL, honeyLevel + 1), 3);
                    bee.playSound(SoundEvents.BEEHIVE_WORK, 1.0F, 1.0F);
                    bee.getNavigation().stop();
                    fullWaitTicks = 0;
                }
            } else {
                fullWaitTicks++;
                bee.getNavigation().stop();
                if (fullWaitTicks >= FULL_WAIT_MAX) {
                    dropCarriedItem();
                    fullWaitTicks = 0;
                }
            }
        } else {
            dropCarriedItem();
        }
    }

    private void dropCarriedItem() {
        ItemStack carried = bee.getCarriedItem();
        if (carried != null && !carried.isEmpty()) {
            if (bee.level() instanceof ServerLevel serverLevel) {
                // Only the server spawns the drop, but the carried slot is cleared on either side.
                bee.spawnAtLocation(serverLevel, carried);
            }
            bee.setCarriedItem(null);
        }
    }
}
