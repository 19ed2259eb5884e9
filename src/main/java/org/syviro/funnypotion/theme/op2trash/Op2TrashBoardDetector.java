/*
 * Runs when a tier marker block is placed or changed. It sends a weakening signal from that block
 * across horizontally connected backboard blocks. For each backboard whose block entity accepts
 * the signal, it reads the backboard's dominant tier and records the non-air neighbours, framed
 * items and spawn-egg entity types around it in Op2TrashRules' per-dimension caches. Counts for
 * this scan build up in an EnumMap and are logged for every tier next to the cache totals. The
 * caller must invoke scanNearby after the block at the changed position is already in place,
 * because the tier is read from the current state there.
 */
package org.syviro.funnypotion.theme.op2trash;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.entity.Op2TrashBackBlockEntity;

public final class Op2TrashBoardDetector {
    /**
     * Backboards next to the source get 64, and each further hop loses 2 (64, 62, ..., 2). A
     * signal therefore reaches at most 32 boards along any path, because the 32nd board would pass
     * on 0 and is not expanded.
     */
    private static final int AURA_SOURCE_SIGNAL = 64;
    private static final int SIGNAL_DECAY_PER_STEP = 2;

    private Op2TrashBoardDetector() {
    }

    /**
     * Returns at once, with no logging, unless the block now at changedPos is one of the five tier
     * blocks.
     */
    public static void scanNearby(ServerLevel level, BlockPos changedPos) {
        EnumMap<Op2TrashTier, TierStats> stats = new EnumMap<>(Op2TrashTier.class);
        Op2TrashTier auraTier = Op2TrashRules.getTier(level.getBlockState(changedPos).getBlock());
        if (auraTier == null) {
            return;
        }
        // Only boards whose offerSignal reported an update are returned, so boards that refused
        // the signal take no part in classification.
        Set<BlockPos> touchedBackboards = propagateAuraSignal(level, changedPos, auraTier);
        for (BlockPos backPos : touchedBackboards) {
            Op2TrashBackBlockEntity backEntity = getBackEntity(level, backPos);
            if (backEntity == null) {
                continue;
            }
            // Classification uses the tier the backboard itself reports rather than auraTier, and
            // boards reporting no tier are skipped.
            Op2TrashTier dominantTier = backEntity.dominantTier();
            if (dominantTier == null) {
                continue;
            }
            classifyAroundBoardBack(level, backPos, dominantTier, stats);
        }
        // Logs for all five tiers even when no backboard was touched; tiers with nothing new show
        // zeros.
        logStats(level, stats);
    }

    // Breadth-first spread over horizontally connected backboards, losing strength at each step.
    private static Set<BlockPos> propagateAuraSignal(ServerLevel level, BlockPos auraPos, Op2TrashTier tier) {
        // Holds boards that accepted a signal; a board reached along several paths is stored once.
        Set<BlockPos> touched = new HashSet<>();
        Queue<SignalNode> queue = new ArrayDeque<>();
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos nextPos = auraPos.relative(direction);
            if (isBackboard(level, nextPos)) {
                // immutable() keeps the queued position fixed even if auraPos is a mutable
                // position that the caller reuses.
                queue.add(new SignalNode(nextPos.immutable(), AURA_SOURCE_SIGNAL));
            }
        }
        while (!queue.isEmpty()) {
            SignalNode node = queue.poll();
            if (node.signal <= 0) {
                continue;
            }
            Op2TrashBackBlockEntity backEntity = getBackEntity(level, node.pos);
            if (backEntity == null) {
                continue;
            }
            // A board whose offer is not reported as an update is neither recorded nor expanded.
            // This stops boards reached again through a loop from spreading further. Even without
            // it, the falling signal would end every path.
            boolean updated = backEntity.offerSignal(tier, node.signal);
            if (!updated) {
                continue;
            }
            touched.add(node.pos);
            // Example: a node holding 4 passes 2 to its neighbours; a node holding 2 computes 0
            // and stops here.
            int nextSignal = node.signal - SIGNAL_DECAY_PER_STEP;
            if (nextSignal <= 0) {
                continue;
            }
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos nextPos = node.pos.relative(direction);
                if (isBackboard(level, nextPos)) {
                    queue.add(new SignalNode(nextPos.immutable(), nextSignal));
                }
            }
        }
        return touched;
    }

    private static boolean isBackboard(ServerLevel level, BlockPos pos) {
        // Compares block identity with the registered backboard block, so other blocks that look
        // alike do not count.
        return level.getBlockState(pos).getBlock() == FunnyPotionBlocks.OP2TRASH_BOARD_BACK.get();
    }

    private static Op2TrashBackBlockEntity getBackEntity(ServerLevel level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof Op2TrashBackBlockEntity backEntity) {
            return backEntity;
        }
        return null;
    }

    /**
     * Checks all six neighbours, including up and down, though the signal itself only spreads
     * horizontally. Tier blocks, backboards and blocks with op2trash names are left out. A block
     * seen from two backboards is classified again and counted twice in this scan's stats, but the
     * cache holds it once with a refreshed tick.
     */
    private static void classifyAroundBoardBack(
        ServerLevel level,
        BlockPos boardBackPos,
        Op2TrashTier tier,
        EnumMap<Op2TrashTier, TierStats> stats
    ) {
        for (Direction direction : Direction.values()) {
            BlockPos targetPos = boardBackPos.relative(direction);
            Block block = level.getBlockState(targetPos).getBlock();
            if (!level.getBlockState(targetPos).isAir()
                && block != FunnyPotionBlocks.OP2TRASH_BOARD_BACK.get()
                && !Op2TrashRules.isOp2TrashBlock(block)
                && Op2TrashRules.getTier(block) == null) {
                Op2TrashRules.classifyBlock(level, block, tier);
                Item blockItem = block.asItem();
                // Blocks with no item form give an empty default stack, so only their block entry
                // is recorded.
                if (!blockItem.getDefaultInstance().isEmpty()) {
                    Op2TrashRules.classifyItem(level, blockItem, tier);
                }
                statsOf(stats, tier).blockCount++;
            }
            // Finds item frames whose bounds intersect the unit box of the neighbour cell. Every
            // non-empty frame adds one to itemCount, whether or not the item later proves to be
            // op2trash-named.
            for (ItemFrame frame : (List<ItemFrame>) level.getEntitiesOfClass(ItemFrame.class, new AABB(targetPos))) {
                ItemStack stack = frame.getItem();
                if (stack.isEmpty()) {
                    continue;
                }
                Op2TrashRules.classifyItem(level, stack.getItem(), tier);
                statsOf(stats, tier).itemCount++;
                // A framed block item also classifies its block, so placing a block's item in a
                // frame works like placing the block next to the board.
                if (stack.getItem() instanceof BlockItem blockItem) {
                    Op2TrashRules.classifyBlock(level, blockItem.getBlock(), tier);
                }
                // The entity count rises only when the egg's type could be resolved.
                if (stack.getItem() instanceof SpawnEggItem spawnEggItem) {
                    EntityType<?> type = resolveSpawnEggType(spawnEggItem, stack, level);
                    if (type != null) {
                        Op2TrashRules.classifyEntityType(level, type, tier);
                        statsOf(stats, tier).entityTypeCount++;
                    }
                }
            }
        }
    }

    private static EntityType<?> resolveSpawnEggType(SpawnEggItem spawnEggItem, ItemStack stack, ServerLevel level) {
        return invokeGetType(spawnEggItem, stack, level);
    }

    // Looks up getType reflectively to accept either the (stack) or the (registries, stack) signature.
    private static EntityType<?> invokeGetType(SpawnEggItem spawnEggItem, ItemStack stack, ServerLevel level) {
        // getMethods returns public methods, inherited ones included. The first getType overload
        // that yields an EntityType wins. A reflective failure on one overload moves on to the
        // next, and null means none of them produced a type.
        for (Method method : SpawnEggItem.class.getMethods()) {
            if (!"getType".equals(method.getName())) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            try {
                if (parameters.length == 1 && ItemStack.class.isAssignableFrom(parameters[0])) {
                    Object value = method.invoke(spawnEggItem, stack);
                    if (value instanceof EntityType<?> entityType) {
                        return entityType;
                    }
                } else if (parameters.length == 2 && ItemStack.class.isAssignableFrom(parameters[1])) {
                    // The two-argument form receives the level's registry access as its first
                    // argument.
                    Object value = method.invoke(spawnEggItem, level.registryAccess(), stack);
                    if (value instanceof EntityType<?> entityType) {
                        return entityType;
                    }
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static TierStats statsOf(EnumMap<Op2TrashTier, TierStats> stats, Op2TrashTier tier) {
        // Creates a tier's counters the first time that tier is counted in this scan.
        return stats.computeIfAbsent(tier, ignored -> new TierStats());
    }

    private static void logStats(ServerLevel level, EnumMap<Op2TrashTier, TierStats> stats) {
        for (Op2TrashTier tier : Op2TrashTier.values()) {
            // A fresh zero record stands in for tiers with no new classifications, and it is not
            // put back into the map.
            TierStats tierStats = stats.getOrDefault(tier, new TierStats());
            // These counts prune the caches first, so the totals cover only entries still within
            // their expiry window when the log is written.
            int currentBlocks = Op2TrashRules.classifiedBlockCount(level, tier);
            int currentItems = Op2TrashRules.classifiedItemCount(level, tier);
            int currentEntities = Op2TrashRules.classifiedEntityTypeCount(level, tier);
            FunnyPotion.LOGGER.info(
                "[OP2TRASH] tier={} new(blocks={},items={},entities={}) total(blocks={},items={},entities={})",
                tier.id(),
                tierStats.blockCount,
                tierStats.itemCount,
                tierStats.entityTypeCount,
                currentBlocks,
                currentItems,
                currentEntities
            );
        }
    }

    /**
     * A queued visit carrying a board position and the signal strength it arrives with.
     */
    private static final class SignalNode {
        private final BlockPos pos;
        private final int signal;

        private SignalNode(BlockPos pos, int signal) {
            this.pos = pos;
            this.signal = signal;
        }
    }

    /**
     * Counts classification events made during one scan, not distinct entries.
     */
    private static final class TierStats {
        private int blockCount;
        private int itemCount;
        private int entityTypeCount;
    }
}
