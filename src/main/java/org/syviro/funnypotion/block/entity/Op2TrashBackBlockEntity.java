/*
 * Keeps one signal strength per tier, indexed by enum ordinal. Other code raises signals through
 * offerSignal and reads them through signalOf or dominantTier. Every 20 game ticks on the server,
 * the ticker lowers each positive signal by one, never below zero. Changes only mark the entity
 * dirty and send nothing to clients.
 */
package org.syviro.funnypotion.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;

public class Op2TrashBackBlockEntity extends BlockEntity {
    private static final int SIGNAL_DECAY_INTERVAL_TICKS = 20;
    private static final int SIGNAL_DECAY_AMOUNT = 1;

    /**
     * Sized to the number of tiers so an ordinal indexes the array directly. All values start at
     * zero.
     */
    private final int[] signalValues;

    public Op2TrashBackBlockEntity(BlockPos pos, BlockState blockState) {
        super(FunnyPotionBlockEntities.OP2TRASH_BACK_BLOCK_ENTITY.get(), pos, blockState);
        this.signalValues = new int[Op2TrashTier.values().length];
    }

    public static void tick(Level level, BlockPos pos, BlockState state, Op2TrashBackBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (serverLevel.getGameTime() % SIGNAL_DECAY_INTERVAL_TICKS != 0L) {
            return;
        }
        blockEntity.decaySignals(SIGNAL_DECAY_AMOUNT);
    }

    public boolean offerSignal(Op2TrashTier tier, int value) {
        int idx = tier.ordinal();
        // Only a strictly higher value replaces the current one. For example, with a signal of 5,
        // offering 5 returns false, while offering 7 stores 7 and returns true.
        if (value <= this.signalValues[idx]) {
            return false;
        }
        this.signalValues[idx] = value;
        this.setChanged();
        return true;
    }

    public int signalOf(Op2TrashTier tier) {
        return this.signalValues[tier.ordinal()];
    }

    public @Nullable Op2TrashTier dominantTier() {
        // Starting at 0 and skipping non-positive values means a tier needs a positive signal to
        // win. If every signal is zero, the result is null.
        int bestIndex = -1;
        int bestValue = 0;
        Op2TrashTier[] tiers = Op2TrashTier.values();
        for (int i = 0; i < tiers.length; i++) {
            int value = this.signalValues[i];
            if (value <= 0) {
                continue;
            }
            if (value > bestValue) {
                bestValue = value;
                bestIndex = i;
                continue;
            }
            // Execution reaches this check only when value is at most bestValue, so only exact
            // ties go on to the tie-break.
            if (value != bestValue || bestIndex == -1) {
                continue;
            }
            // Ties go to the smaller rowIndex whatever the enum order. For example, if two tiers
            // both have 3, the one with rowIndex 0 beats the one with rowIndex 2.
            if (Op2TrashRulesComparator.isStronger(tiers[i], tiers[bestIndex])) {
                bestIndex = i;
            }
        }

        return bestIndex == -1 ? null : tiers[bestIndex];
    }

    private void decaySignals(int amount) {
        boolean changed = false;
        for (int i = 0; i < this.signalValues.length; i++) {
            int value = this.signalValues[i];
            if (value <= 0) {
                continue;
            }

            // With amount 1, a 3 becomes 2 and a 1 becomes 0. Math.max keeps a larger amount from
            // going negative.
            int decayed = Math.max(0, value - amount);
            if (decayed == value) {
                continue;
            }

            this.signalValues[i] = decayed;
            changed = true;
        }

        // setChanged is called only when some value dropped, so an entity with all signals at zero
        // is not marked dirty every second.
        if (changed) {
            this.setChanged();
        }
    }

    private static final class Op2TrashRulesComparator {
        private static boolean isStronger(Op2TrashTier left, Op2TrashTier right) {
            // A lower rowIndex counts as the stronger tier.
            return left.rowIndex() < right.rowIndex();
        }
    }
}
