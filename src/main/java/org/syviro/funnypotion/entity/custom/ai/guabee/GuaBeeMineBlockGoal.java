/*
 * Has a tamed adult bee carrying an item of category "tool_tamed" break blocks of a chosen type
 * one after another. The target position, block type and search centre are stored on the bee, so
 * code elsewhere sets the job and this goal carries it out. Each tick either approaches the block
 * (isMining false) or cracks it over a tool-dependent number of ticks (isMining true). A finished,
 * vanished or changed block resets both fields and calls findNextMatchingBlock to pick the next
 * position.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeMineBlockGoal extends Goal {

    private final GuaBeeEntity bee;
    private final double speedModifier = 1.0;
    private final double mineReachSqr = 4.0;
    private final int searchRadius = 8;
    private final int baseBreakDuration = 30; // ticks to destroy a block (adjusted by tool)

    private int breakTick = 0;
    private boolean isMining = false;

    public GuaBeeMineBlockGoal(GuaBeeEntity bee) {
        this.bee = bee;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!bee.isTame()) return false;
        if (bee.isAngry()) return false;
        if (bee.getTarget() != null) return false;
        if (bee.isBaby()) return false;
        String category = bee.getItemCategory();
        if (!"tool_tamed".equals(category)) return false;
        // A block type alone is enough to start; start then searches for a position.
        return bee.getMineTargetPos() != null || bee.getMineTargetState() != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (!bee.isTame() || bee.isAngry() || bee.getTarget() != null) return false;
        if (bee.isBaby()) return false;
        String category = bee.getItemCategory();
        if (!"tool_tamed".equals(category)) return false;
        return bee.getMineTargetPos() != null || bee.getMineTargetState() != null;
    }

    @Override
    public void start() {
        breakTick = 0;
        isMining = false;
        // With a type but no position, the first target is chosen before the first tick.
        if (bee.getMineTargetPos() == null && bee.getMineTargetState() != null) {
            findNextMatchingBlock();
        }
    }

    @Override
    public void stop() {
        bee.getNavigation().stop();
        breakTick = 0;
        isMining = false;
        // Only the position is cleared and the block type is kept, so a later start searches again
        // from that type.
        bee.setMineTargetPos(null);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // A null position, for example after stop or a failed search, triggers a fresh search. If
        // that search finds nothing, the tick does nothing.
        if (bee.getMineTargetPos() == null) {
            if (bee.getMineTargetState() != null) {
                findNextMatchingBlock();
            }
            if (bee.getMineTargetPos() == null) {
                return;
            }
            isMining = false;
            breakTick = 0;
        }

        BlockPos targetPos = bee.getMineTargetPos();
        double distSqr = bee.distanceToSqr(Vec3.atCenterOf(targetPos));

        if (!isMining) {
            // mineReachSqr is squared, so mining begins within 2 blocks of the block's centre.
            if (distSqr > mineReachSqr) {
                bee.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5, speedModifier);
            } else {
                bee.getNavigation().stop();
                isMining = true;
                breakTick = 0;
            }
        } else {
            BlockState state = bee.level().getBlockState(targetPos);

            // The block is already gone, so its crack overlay is cleared with stage -1 before the
            // bee moves on.
            if (state.isAir()) {
                if (!bee.level().isClientSide()) {
                    ((net.minecraft.server.level.ServerLevel) bee.level()).destroyBlockProgress(bee.getId(), targetPos, -1);
                }
                findNextMatchingBlock();
                isMining = false;
                breakTick = 0;
                return;
            }

            BlockState targetType = bee.getMineTargetState();
            // A position whose block has turned into another type is skipped rather than mined.
            if (targetType != null && !state.is(targetType.getBlock())) {
                findNextMatchingBlock();
                isMining = false;
                breakTick = 0;
                return;
            }

            bee.getLookControl().setLookAt(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5);

            // Recomputed every tick, so changing the carried tool partway through changes the time
            // still needed.
            int breakTicksNeeded = calcBreakTicks(state);
            breakTick++;

            if (!bee.level().isClientSide()) {
                // Maps progress onto the crack stages 0 to 9. For example, 15 of 30 ticks gives
                // stage 5, and the cap holds the final tick at 9.
                int crackStage = Math.min(9, (int)((float)breakTick / breakTicksNeeded * 10.0F));
                ((net.minecraft.server.level.ServerLevel) bee.level()).destroyBlockProgress(bee.getId(), targetPos, crackStage);
            }

            if (breakTick >= breakTicksNeeded) {
                if (!bee.level().isClientSide()) {
                    net.minecraft.server.level.ServerLevel serverLevel = (net.minecraft.server.level.ServerLevel) bee.level();
                    // The true flag makes the block drop its items, with the bee as the breaking
                    // entity; the overlay is cleared afterwards.
                    serverLevel.destroyBlock(targetPos, true, bee);
                    serverLevel.destroyBlockProgress(bee.getId(), targetPos, -1);
                }
                findNextMatchingBlock();
                isMining = false;
                breakTick = 0;
            }
        }
    }

    /**
     * Scans a 17x17x17 cube (4913 positions) around the stored search centre, or around the bee's
     * own block if there is none, and keeps the match nearest the bee. Because the comparison is a
     * strict <, ties go to the first match found in dy, dx, dz order. With no match, the block
     * type is cleared through setMineBlockType(null, null).
     */
    private void findNextMatchingBlock() {
        BlockState targetType = bee.getMineTargetState();
        if (targetType == null) return;
        Block searchBlock = targetType.getBlock();

        BlockPos searchCenter = bee.getMineSearchCenter();
        if (searchCenter == null) searchCenter = bee.blockPosition();

        BlockPos bestPos = null;
        double bestDistSqr = Double.MAX_VALUE;

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int dy = -searchRadius; dy <= searchRadius; dy++) {
            for (int dx = -searchRadius; dx <= searchRadius; dx++) {
                for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                    mutable.set(searchCenter).move(dx, dy, dz);
                    BlockState state = bee.level().getBlockState(mutable);
                    if (state.is(searchBlock)) {
                        double d = bee.distanceToSqr(Vec3.atCenterOf(mutable));
                        if (d < bestDistSqr) {
                            bestDistSqr = d;
                            // immutable() is required because mutable is overwritten on every
                            // iteration.
                            bestPos = mutable.immutable();
                        }
                    }
                }
            }
        }

        if (bestPos != null) {
            bee.setMineTargetPos(bestPos);
            isMining = false;
            breakTick = 0;
        } else {
            bee.setMineBlockType(null, null);
        }
    }

    /**
     * Starts at 30 ticks and is shortened only for a carried pickaxe, axe, shovel or hoe. A
     * destroy speed of 6 gives max(5, 30/3) = 10, and Efficiency II then gives max(3, 10/3) = 3. A
     * speed of 1 or less keeps the base 30 before Efficiency is applied.
     */
    private int calcBreakTicks(BlockState state) {
        int ticks = baseBreakDuration;
        ItemStack carried = bee.getCarriedItem();
        if (carried != null && (carried.is(ItemTags.PICKAXES) || carried.is(ItemTags.AXES) || carried.is(ItemTags.SHOVELS) || carried.is(ItemTags.HOES))) {
            float destroySpeed = carried.getDestroySpeed(state);
            if (destroySpeed > 1.0F) {
                ticks = Math.max(5, (int)(baseBreakDuration / (destroySpeed / 2.0F)));
            }
            int efficiencyLevel = carried.getEnchantments().getLevel(bee.level().registryAccess().holderOrThrow(Enchantments.EFFICIENCY));
            if (efficiencyLevel > 0) {
                ticks = Math.max(3, ticks / (efficiencyLevel + 1));
            }
        }
        return ticks;
    }
}
