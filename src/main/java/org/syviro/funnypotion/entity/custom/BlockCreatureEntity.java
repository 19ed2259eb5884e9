/*
 * Runs a creature that has no visible body of its own: it is an invisible, gravity-free entity
 * that stands in the world as a real block at a synced "body" position and moves by clearing that
 * block and placing it at the next position. Until tamed, each server tick it hunts nearby
 * pumpkins and melons or wanders, and it re-skins its block every 200 ticks to match its
 * surroundings. Eating enough food can bind it to the nearest player, after which tick dispatches
 * to the behaviour of the current mode. Two searches feed movement: findPath for walking to a
 * known position and findBestPathToTarget for finding logs or ores to harvest. Both share the
 * cached pathQueue and pathGoal, so changing mode clears them. Mode, body position, display block,
 * tame progress and snake length live in synced entity data and are saved along with the taming
 * and owner fields.
 */
package org.syviro.funnypotion.entity.custom;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.advancement.TameBlockCreatureTrigger;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureRuleConfig;

public class BlockCreatureEntity extends TamableAnimal {

    /**
     * Holds the numeric id of the current mode; getCreatureMode turns it back into the enum.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.INT);
    /**
     * Body block position packed into a long; a stored 0 is treated as "unset" and getBodyBlockPos
     * falls back to the entity's own block position.
     */
    private static final EntityDataAccessor<Long> DATA_BODY_POS = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.LONG);
    /**
     * Numeric block-state id of the block the creature shows itself as; starts as red concrete and
     * is rewritten by disguiseAsEnvironment.
     */
    private static final EntityDataAccessor<Integer> DATA_DISPLAY_BLOCK = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.INT);
    /**
     * Number of foods eaten toward taming, compared with the configured tame food count and reset
     * to 0 when a taming attempt fails or no player is near.
     */
    private static final EntityDataAccessor<Integer> DATA_TAME_PROGRESS = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_FAVORITE_FOOD = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.INT);
    /**
     * Target number of tail segments; moveBodyBlock trims tailPositions down to this value capped
     * by the configured maximum.
     */
    private static final EntityDataAccessor<Integer> DATA_SNAKE_LENGTH = SynchedEntityData.defineId(BlockCreatureEntity.class, EntityDataSerializers.INT);

    /**
     * Ticks until the next step is allowed; tick drains it, and several callers compare it before
     * and after moveToward to learn whether a step was taken.
     */
    private int moveCooldown = 0;
    private BlockPos targetMovePos = null;
    /**
     * Steps still to walk, excluding the current position; moveToward, lumberjack and mining modes
     * all reuse this one queue.
     */
    private Deque<BlockPos> pathQueue = new ArrayDeque<>();
    /**
     * In moveToward this is the walk destination, but lumberjack and mining modes store the log or
     * ore block to harvest here, so the two uses must not overlap; setCreatureMode clears it.
     */
    private BlockPos pathGoal = null;
    /**
     * Tail block positions ordered head-first: the front entry sits next to the head and the back
     * entry is the oldest, which gets removed first.
     */
    private final java.util.Deque<BlockPos> tailPositions = new java.util.ArrayDeque<>();
    /**
     * Heading the snake keeps moving in; handleSnakeSteer changes it, but never to the exact
     * reverse.
     */
    private Direction snakeDirection = Direction.NORTH;
    /**
     * Ticks followOwner waits after each re-positioning attempt.
     */
    private int followCooldown = 0;
    /**
     * Owner's block position seen on the last follow pass, used to skip work while the owner
     * stands still.
     */
    private BlockPos lastOwnerPos = null;
    /**
     * Shared pause between actions for attack, lumberjack and mining modes, separate from movement
     * pacing.
     */
    private int modeActionCooldown = 0;
    /**
     * Counts server ticks, driving the 200-tick disguise interval; it is saved so the interval
     * carries over a reload.
     */
    private int modeTickCounter = 0;
    /**
     * Ticks until contact damage can be applied again.
     */
    private int contactDamageCooldown = 0;
    /**
     * Counts consecutive blocked steps on a cached harvest path; at 3 the creature gives up and
     * heads back to its owner.
     */
    private int stuckCounter = 0;
    /**
     * Ownership is tracked here instead of in the base tamable state, which the constructor sets
     * to untamed.
     */
    private java.util.UUID myOwnerUUID = null;
    /**
     * Gates every tamed behaviour: mode dispatch in tick, tail placement in moveBodyBlock and
     * owner immunity from contact damage.
     */
    private boolean properlyTamed = false;
    /**
     * Enrage is set from outside the modes; tick gives it priority while getTarget is alive and
     * clears it once the target is gone.
     */
    private boolean enraged = false;

    public boolean isProperlyTamed() {
        return properlyTamed;
    }

    public void setEnraged(boolean enraged) {
        this.enraged = enraged;
    }

    public boolean isEnraged() {
        return enraged;
    }

    /**
     * The creature's visible and solid form is the block it places, so the entity itself is hidden
     * and floats; readAdditionalSaveData applies these flags again after loading.
     */
    public BlockCreatureEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        this.setInvisible(true);
        this.setNoGravity(true);
        this.setTame(false, false);
        this.properlyTamed = false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_MODE, BlockCreatureMode.DEFAULT.getId());
        builder.define(DATA_BODY_POS, 0L);
        builder.define(DATA_DISPLAY_BLOCK, Block.getId(Blocks.CONCRETE.red().defaultBlockState()));
        builder.define(DATA_TAME_PROGRESS, 0);
        builder.define(DATA_FAVORITE_FOOD, net.minecraft.world.item.Item.getId(Items.PUMPKIN));
        builder.define(DATA_SNAKE_LENGTH, 0);
    }

    @Nullable
    public java.util.UUID getMyOwnerUUID() {
        return myOwnerUUID;
    }

    public void setMyOwner(Player player) {
        this.myOwnerUUID = player.getUUID();
    }

    /**
     * Looks the owner up among players in this level, so it returns null when no owner is set or
     * that player is not in this level.
     */
    @Nullable
    public LivingEntity getMyOwner() {
        if (myOwnerUUID == null) return null;
        return this.level().getPlayerByUUID(myOwnerUUID);
    }

    public boolean isOwnedBy(Player player) {
        return myOwnerUUID != null && myOwnerUUID.equals(player.getUUID());
    }

    public BlockCreatureMode getCreatureMode() {
        return BlockCreatureMode.fromId(this.entityData.get(DATA_MODE));
    }

    /**
     * Every mode switch drops the cached path and stuck count so the next mode starts a fresh
     * search.
     */
    public void setCreatureMode(BlockCreatureMode mode) {
        BlockCreatureMode oldMode = getCreatureMode();
        pathQueue.clear();
        pathGoal = null;
        stuckCounter = 0;

        // Leaving snake mode removes the tail blocks and resets the length to 0.
        if (oldMode == BlockCreatureMode.SNAKE && mode != BlockCreatureMode.SNAKE) {
            clearTailBlocks();
        }
        this.entityData.set(DATA_MODE, mode.getId());

        // Entering snake mode picks a random horizontal heading, and if the length is 0 it grows
        // three segments; addTailSegment stops at the configured maximum, so with a maximum of 2
        // only two are added.
        if (mode == BlockCreatureMode.SNAKE && oldMode != BlockCreatureMode.SNAKE) {
            Direction[] horizontals = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
            snakeDirection = horizontals[this.random.nextInt(horizontals.length)];

            // 初始化蛇身长度
            if (getSnakeLength() == 0) {
                for (int i = 0; i < 3; i++) {
                    addTailSegment();
                }
            }
        }
    }

    /**
     * Writes the mode id directly, skipping the path reset, tail cleanup and snake setup that
     * setCreatureMode performs.
     */
    public void setModeFromPacket(int modeId) {
        this.entityData.set(DATA_MODE, modeId);
    }

    public BlockPos getBodyBlockPos() {
        long packed = this.entityData.get(DATA_BODY_POS);
        if (packed == 0L) return this.blockPosition();
        return BlockPos.of(packed);
    }

    private void setBodyBlockPos(BlockPos pos) {
        this.entityData.set(DATA_BODY_POS, pos.asLong());
    }

    public BlockState getDisplayBlockState() {
        return Block.stateById(this.entityData.get(DATA_DISPLAY_BLOCK));
    }

    public void setDisplayBlockState(BlockState state) {
        this.entityData.set(DATA_DISPLAY_BLOCK, Block.getId(state));
    }

    public int getTameProgress() {
        return this.entityData.get(DATA_TAME_PROGRESS);
    }

    public void setTameProgress(int p) {
        this.entityData.set(DATA_TAME_PROGRESS, p);
    }

    public net.minecraft.world.item.Item getFavoriteFood() {
        return net.minecraft.world.item.Item.byId(this.entityData.get(DATA_FAVORITE_FOOD));
    }

    public void setFavoriteFood(net.minecraft.world.item.Item item) {
        this.entityData.set(DATA_FAVORITE_FOOD, net.minecraft.world.item.Item.getId(item));
    }

    public int getSnakeLength() {
        return this.entityData.get(DATA_SNAKE_LENGTH);
    }

    public void setSnakeLength(int len) {
        this.entityData.set(DATA_SNAKE_LENGTH, len);
    }

    public java.util.Deque<BlockPos> getTailPositions() {
        return tailPositions;
    }

    /**
     * Places the display block only into air or water; otherwise nothing is placed and the stored
     * body position keeps its old value, so callers check isPassable first.
     */
    public void placeBodyBlock(BlockPos pos) {
        if (this.level().isClientSide()) return;
        BlockState current = this.level().getBlockState(pos);
        if (current.isAir() || current.getBlock() == Blocks.WATER) {
            this.level().setBlock(pos, getDisplayBlockState(), Block.UPDATE_ALL);
            setBodyBlockPos(pos);
            this.level().playSound(null, pos, SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    /**
     * Clears whatever non-air, non-water block occupies the body position, whether or not it still
     * matches the display state.
     */
    public void removeBodyBlock() {
        if (this.level().isClientSide()) return;
        BlockPos pos = getBodyBlockPos();
        BlockState current = this.level().getBlockState(pos);
        if (!current.isAir() && current.getBlock() != Blocks.WATER) {
            this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            this.level().playSound(null, pos, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    /**
     * Order matters: the old block is removed before the entity and its block move, so the old
     * position reads as passable again.
     */
    public void moveBodyBlock(BlockPos newPos) {
        BlockPos oldPos = getBodyBlockPos();
        removeBodyBlock();
        this.setPos(newPos.getX() + 0.5, newPos.getY(), newPos.getZ() + 0.5);
        placeBodyBlock(newPos);

        // While a tamed snake moves, the vacated head position turns into a tail block. For
        // example, with length 3, after the fourth step the deque holds four positions, and the
        // oldest one is popped and cleared.
        if (getCreatureMode() == BlockCreatureMode.SNAKE && properlyTamed) {
            this.level().setBlock(oldPos, getTailBlockState(), Block.UPDATE_ALL);
            tailPositions.addFirst(oldPos);

            // 直接使用 snakeLength 控制，不受 tailPositions 影响
            int targetLen = Math.min(getSnakeLength(), BlockCreatureRuleConfig.getSnakeMaxLength());
            while (tailPositions.size() > targetLen) {
                BlockPos removed = tailPositions.removeLast();
                // The exact tail state is compared, so a tail position that something else has
                // since overwritten is left as it is.
                if (this.level().getBlockState(removed) == getTailBlockState()) {
                    this.level().setBlock(removed, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    private static BlockState getTailBlockState() {
        return Blocks.CONCRETE.lime().defaultBlockState();
    }

    /**
     * Only air and water count as open space; any other block, including plants and other non-full
     * blocks, is treated as an obstacle by every search and step.
     */
    public static boolean isPassable(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.getBlock() == Blocks.WATER;
    }

    private boolean hasPassableNeighbor(BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (isPassable(this.level(), pos.relative(dir))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expands outward from start in order of path cost with no goal heuristic, so every reachable
     * target within the Manhattan range gets considered. Target blocks are never entered: each one
     * is recorded together with the passable block it was seen from, and that block becomes the
     * end of the returned path. Returns null when no target is seen before the search runs out.
     */
    @Nullable
    private ReachableTarget findBestPathToTarget(BlockPos start, int range,
                                                  Predicate<BlockState> isTarget,
                                                  ToIntFunction<BlockState> priorityFn) {
        PriorityQueue<PathNode> openSet = new PriorityQueue<>(Comparator.comparingInt(n -> n.fScore));
        Map<BlockPos, Integer> gScore = new HashMap<>();
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Set<BlockPos> closedSet = new HashSet<>();

        gScore.put(start, 0);
        openSet.add(new PathNode(start, 0));

        BlockPos bestTarget = null;
        int bestPriority = Integer.MAX_VALUE;
        double bestDistSqr = Double.MAX_VALUE;
        BlockPos bestPathEnd = null;

        // The budget counts polls, including duplicates skipped below; with a range of 16 that is
        // 16*16*16 + 300 = 4396 polls.
        int nodeLimit = range * range * range + 300;

        while (!openSet.isEmpty() && nodeLimit-- > 0) {
            PathNode node = openSet.poll();
            BlockPos current = node.pos;

            // A position can sit in the queue several times with different costs; only the first
            // (cheapest) poll is expanded.
            if (!closedSet.add(current)) continue;
            if (current.distManhattan(start) > range) continue;

            int currentG = gScore.getOrDefault(current, Integer.MAX_VALUE);
            if (currentG == Integer.MAX_VALUE) continue;

            for (Direction dir : Direction.values()) {
                BlockPos neighbor = current.relative(dir);
                if (closedSet.contains(neighbor) || neighbor.distManhattan(start) > range) continue;

                BlockState state = this.level().getBlockState(neighbor);

                // Among candidates, a lower priority number wins, and equal priorities go to the
                // one closest to start by squared distance.
                if (isTarget.test(state)) {
                    // 找到目标，记录候选（终点是可通行的current）
                    int p = priorityFn.applyAsInt(state);
                    double d = start.distSqr(neighbor);
                    if (p < bestPriority || (p == bestPriority && d < bestDistSqr)) {
                        bestPriority = p;
                        bestDistSqr = d;
                        bestTarget = neighbor.immutable();
                        bestPathEnd = current.immutable();
                    }
                    continue;
                }

                if (isPassable(this.level(), neighbor)) {
                    // Stepping into a block with no solid neighbour costs 3 instead of 1, so
                    // routes that hug walls or ground are preferred.
                    int stepCost = isFloating(neighbor) ? 3 : 1;
                    int tentativeG = currentG + stepCost;
                    int oldG = gScore.getOrDefault(neighbor, Integer.MAX_VALUE);
                    if (tentativeG < oldG) {
                        cameFrom.put(neighbor, current);
                        gScore.put(neighbor, tentativeG);
                        openSet.add(new PathNode(neighbor, tentativeG));
                    }
                }
            }
        }

        // When the best target was seen from start itself, the reconstructed path is empty and the
        // caller is already adjacent.
        if (bestTarget != null && bestPathEnd != null) {
            Deque<BlockPos> path = reconstructPath(cameFrom, bestPathEnd);
            return new ReachableTarget(bestTarget, path);
        }
        return null;
    }

    /**
     * True when all six neighbours are air or water, that is, the position touches nothing solid.
     */
    private boolean isFloating(BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (!isPassable(this.level(), pos.relative(dir))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Steering moves the snake one block immediately and resets the move cooldown, ignoring any
     * cooldown still running; a turn straight back into the tail is ignored.
     */
    public void handleSnakeSteer(Direction dir) {
        if (getCreatureMode() != BlockCreatureMode.SNAKE) return;
        if (dir == snakeDirection.getOpposite()) return;
        if (this.level().isClientSide()) return;

        snakeDirection = dir;
        BlockPos target = getBodyBlockPos().relative(dir);
        if (isPassable(this.level(), target)) {
            moveBodyBlock(target);
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
        }
    }

    /**
     * Manual control moves one block per command when the target is open, with a short 2-tick
     * cooldown between commands.
     */
    public void handleMoveCommand(Direction dir) {
        if (getCreatureMode() != BlockCreatureMode.CONTROL) return;
        if (moveCooldown > 0) return;

        BlockPos target = getBodyBlockPos().relative(dir);
        if (isPassable(this.level(), target)) {
            moveBodyBlock(target);
            moveCooldown = 2;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Nothing runs once the entity is removed or dying, so no block is placed after cleanup.
        if (this.isRemoved() || this.isDeadOrDying()) return;

        if (moveCooldown > 0) {
            // The cooldown drains 3 per tick while the body floats, so a cooldown of 6 clears in 2
            // ticks in open air but in 6 ticks next to a wall.
            moveCooldown -= (isFloating(getBodyBlockPos())) ? 3  : 1;
            if (moveCooldown < 0) moveCooldown = 0;
        }
        if (modeActionCooldown > 0) {
            modeActionCooldown--;
        }

        if (!this.level().isClientSide()) {
            // A body position that was never set is fixed to wherever the entity currently stands.
            if (getBodyBlockPos().asLong() == 0L) {
                setBodyBlockPos(this.blockPosition());
            }

            if (contactDamageCooldown > 0) {
                contactDamageCooldown--;
            }

            if (contactDamageCooldown <= 0) {
                damageEntitiesTouchingBody();
            }

            // Only untamed creatures change their disguise; the counter must be a multiple of 200,
            // so this also fires on the very first tick.
            if (!properlyTamed) {
                if (modeTickCounter % 200 == 0) {
                    disguiseAsEnvironment();
                }
            }

            // 确保当前位置始终是方块，如果被移除则重新放置
            BlockPos bodyPos = getBodyBlockPos();
            BlockState currentBlock = this.level().getBlockState(bodyPos);
            // Refills only air or water at the body position; if another solid block took the
            // spot, it is left untouched.
            if (currentBlock != getDisplayBlockState() &&
                (currentBlock.isAir() || currentBlock.getBlock() == Blocks.WATER)) {
                placeBodyBlock(bodyPos);
            }

            // 狂暴为特殊状态，不与 mode 绑定，目标存活时优先攻击目标
            if (enraged) {
                LivingEntity target = this.getTarget();
                if (target != null && target.isAlive()) {
                    doAttackMode();
                    modeTickCounter++;
                    return;
                } else {
                    setEnraged(false);
                }
            }

            // Until tame progress reaches the configured count, an untamed creature only eats or
            // wanders; moving toward food takes precedence.
            if (!properlyTamed && getTameProgress() < BlockCreatureRuleConfig.getTameFoodCount()) {
                if (tryFindAndEatFood()) {
                } else {
                    doWildWander();
                }
                modeTickCounter++;
                return;
            }

            // Modes without a case here, such as CONTROL, do nothing each tick and move only
            // through handleMoveCommand.
            if (properlyTamed) {
                BlockCreatureMode mode = getCreatureMode();
                switch (mode) {
                    case DEFAULT -> followOwner();
                    case PLATFORM -> doPlatformMode();
                    case ATTACK -> doAttackMode();
                    case LUMBERJACK -> doLumberjackMode();
                    case MINING -> doMiningMode();
                    case SNAKE -> doSnakeMode();
                    default -> {}
                }
            }
        }

        modeTickCounter++;
    }

    private static final Block[] WILD_INTEREST_FOODS = {Blocks.PUMPKIN, Blocks.MELON};

    /**
     * Scans a 17×17×17 cube (4913 blocks) around the body for the nearest pumpkin or melon, steps
     * toward it, and eats it once within one block by breaking it and moving into its space.
     * Returns true when it stepped or ate; false lets tick fall back to wandering.
     */
    private boolean tryFindAndEatFood() {
        BlockPos bodyPos = getBodyBlockPos();
        int range = 8;

        BlockPos nearestFood = null;
        double nearestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
                bodyPos.offset(-range, -range, -range),
                bodyPos.offset(range, range, range))) {
            Block block = this.level().getBlockState(pos).getBlock();
            if (isInterestFood(block)) {
                double d = bodyPos.distSqr(pos);
                if (d < nearestDist) {
                    nearestDist = d;
                    nearestFood = pos.immutable();
                }
            }
        }

        if (nearestFood == null) return false;

        int cooldownBefore = moveCooldown;
        moveToward(nearestFood);

        BlockPos newPos = getBodyBlockPos();
        if (newPos.distManhattan(nearestFood) <= 1) {
            BlockState foodState = this.level().getBlockState(nearestFood);
            this.level().setBlock(nearestFood, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            moveBodyBlock(nearestFood);
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();

            this.level().levelEvent(2001, nearestFood,
                    Block.getId(foodState));
            this.level().playSound(null, nearestFood,
                    SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL, 1.0f, 1.0f);

            int progress = getTameProgress() + 1;
            setTameProgress(progress);
            // Reaching the required count triggers a taming attempt right away, in the same tick
            // as the last meal.
            if (progress >= BlockCreatureRuleConfig.getTameFoodCount()) {
                tameToNearestPlayer();
            }
        }

        return moveCooldown != cooldownBefore || newPos.distManhattan(nearestFood) <= 1;
    }

    private static boolean isInterestFood(Block block) {
        for (Block food : WILD_INTEREST_FOODS) {
            if (block == food) return true;
        }
        return false;
    }

    /**
     * Steps only while more than one block away, so reaching a position next to the target counts
     * as arriving. Callers that need to cover that last block follow up with greedyStepToward.
     */
    private void moveToward(BlockPos target) {
        if (moveCooldown > 0) return;

        BlockPos current = getBodyBlockPos();
        if (current.equals(target)) return;

        if (current.distManhattan(target) > 1) {
            // 重算路径条件：目标变化、路径空
            if (pathGoal == null || !pathGoal.equals(target) || pathQueue.isEmpty()) {
                // An empty result means no route within range or budget, and the method returns
                // without stepping.
                pathQueue = findPath(current, target);
                pathGoal = target;
            }

            if (pathQueue.isEmpty()) return;

            // 跳过当前位置的旧路径节点
            if (pathQueue.peekFirst().equals(current)) {
                pathQueue.pollFirst();
            }
            if (pathQueue.isEmpty()) return;

            BlockPos next = pathQueue.peekFirst();
            // The world may have changed since the path was planned, so the next step is checked
            // again before moving.
            if (isPassable(this.level(), next)) {
                pathQueue.pollFirst();
                moveBodyBlock(next);
                moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
            } else {
                // 下一步被堵，清空，下次 tick 重新寻路
                pathQueue.clear();
            }
        }
    }

    /**
     * fScore is the plain path cost in findBestPathToTarget and cost plus Manhattan distance in
     * findPath.
     */
    private record PathNode(BlockPos pos, int fScore) {}

    private record ReachableTarget(BlockPos target, Deque<BlockPos> path) {}

    /**
     * A* search with a Manhattan heuristic, bounded by the configured Manhattan range from start
     * and the same node budget as the target search. When the goal is solid, any reached block
     * next to it counts as arrival, so callers can walk up to a food block. Returns an empty deque
     * when no route is found.
     */
    private Deque<BlockPos> findPath(BlockPos start, BlockPos goal) {
        int range = BlockCreatureRuleConfig.getPathfindRange();

        boolean goalIsSolid = !isPassable(this.level(), goal);

        PriorityQueue<PathNode> openSet = new PriorityQueue<>(Comparator.comparingInt(n -> n.fScore));
        Map<BlockPos, Integer> gScore = new HashMap<>();
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Set<BlockPos> closedSet = new HashSet<>();

        gScore.put(start, 0);
        openSet.add(new PathNode(start, heuristic(start, goal)));

        int nodeLimit = (range * range * range) + 300;

        while (!openSet.isEmpty() && nodeLimit-- > 0) {
            PathNode node = openSet.poll();
            BlockPos current = node.pos;

            // 到达目标，或到达目标的相邻可通行节点（目标为实心方块时）
            if (current.equals(goal) || (goalIsSolid && current.distManhattan(goal) <= 1)) {
                // The goal test comes before the closed-set check, so a goal sitting in the queue
                // is returned even if it was reached on a costlier entry.
                return reconstructPath(cameFrom, current);
            }

            if (!closedSet.add(current)) continue;
            if (current.distManhattan(start) > range) continue;

            int currentG = gScore.getOrDefault(current, Integer.MAX_VALUE);
            if (currentG == Integer.MAX_VALUE) continue;

            for (Direction dir : Direction.values()) {
                BlockPos neighbor = current.relative(dir);
                if (closedSet.contains(neighbor) || neighbor.distManhattan(start) > range) continue;
                // A solid goal may still be queued, so its neighbours get a chance to be reached
                // first and end the search.
                if (!isPassable(this.level(), neighbor) && !neighbor.equals(goal)) continue;

                int stepCost = isFloating(neighbor) ? 3 : 1;
                int tentativeG = currentG + stepCost;
                int fScore = tentativeG + heuristic(neighbor, goal);
                if (tentativeG < gScore.getOrDefault(neighbor, Integer.MAX_VALUE)) {
                    cameFrom.put(neighbor, current);
                    gScore.put(neighbor, tentativeG);
                    openSet.add(new PathNode(neighbor, fScore));
                }
            }
        }

        return new ArrayDeque<>();
    }

    private static int heuristic(BlockPos a, BlockPos b) {
        return a.distManhattan(b);
    }

    /**
     * Walks back through cameFrom until it reaches start, which has no entry, then drops start
     * itself. For example, A→B→C gives [B, C], so the first element is the first block to move
     * into.
     */
    private static Deque<BlockPos> reconstructPath(Map<BlockPos, BlockPos> cameFrom, BlockPos end) {
        Deque<BlockPos> path = new ArrayDeque<>();
        BlockPos current = end;
        while (current != null) {
            path.addFirst(current);
            current = cameFrom.get(current);
        }
        if (!path.isEmpty()) {
            path.pollFirst();
        }
        return path;
    }

    /**
     * Needs a player within 5 blocks, and even then succeeds only 30% of the time; a failure or a
     * missing player resets progress to 0, so all the food must be eaten again.
     */
    private void tameToNearestPlayer() {
        Player nearest = this.level().getNearestPlayer(this, 5.0);
        if (nearest != null) {
            // 食用够数量还不一定成功，有概率，但是不长记性大不了下次再来
            boolean successful = this.random.nextDouble() < 0.3;
            if (!successful) {
                setTameProgress(0);
                this.level().playSound(null, getBodyBlockPos(), SoundEvents.CRAFTER_FAIL, SoundSource.NEUTRAL, 1.0f, 1.0f);
                if (this.level() instanceof ServerLevel sl) {
                    sl.broadcastEntityEvent(this, (byte) 6);
                }
                return;
            }

            // Owner, tamed flag and DEFAULT mode are all set before the success effects and the
            // advancement trigger fire.
            setMyOwner(nearest);
            this.properlyTamed = true;
            setCreatureMode(BlockCreatureMode.DEFAULT);

            this.level().playSound(null, getBodyBlockPos(), SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 1.0f, 1.0f);
            if (this.level() instanceof ServerLevel sl) {
                sl.broadcastEntityEvent(this, (byte) 7);
            }
            if (nearest instanceof ServerPlayer serverPlayer) {
                TameBlockCreatureTrigger.INSTANCE.trigger(serverPlayer);
            }
        } else {
            setTameProgress(0);
        }
    }

    /**
     * Keeps the creature on one of the four horizontal blocks around the owner's feet, checking at
     * most once every 10 ticks.
     */
    private void followOwner() {
        if (followCooldown > 0) {
            followCooldown--;
            return;
        }
        if (moveCooldown > 0) return;

        LivingEntity owner = getMyOwner();
        if (owner == null) return;

        BlockPos playerPos = owner.blockPosition();
        BlockPos myPos = getBodyBlockPos();

        // When the owner has not moved and the creature is already beside them, the position is
        // left alone and lastOwnerPos stays the same.
        if (lastOwnerPos != null && lastOwnerPos.equals(playerPos)) {
            // 玩家没动，且我在贴身位置 → 啥都不做
            boolean isAdjacent = myPos.distManhattan(playerPos) <= 1 && !myPos.equals(playerPos);
            if (isAdjacent) {
                return;
            }
        }
        lastOwnerPos = playerPos;

        BlockPos bestPos = null;
        double bestDist = Double.MAX_VALUE;
        // Picks the open side of the owner nearest to the creature; if all four sides are blocked,
        // nothing moves.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = playerPos.relative(dir);
            if (isPassable(this.level(), candidate)) {
                double d = candidate.distSqr(myPos);
                if (d < bestDist) {
                    bestDist = d;
                    bestPos = candidate;
                }
            }
        }

        if (bestPos != null && !bestPos.equals(myPos)) {
            moveToward(bestPos);
            // A cooldown still at 0 means moveToward did not step, either because the spot is only
            // one block away or because no path was found, so one greedy step is tried instead.
            if (moveCooldown == 0) {
                greedyStepToward(bestPos);
            }
            followCooldown = 10;
        }
    }

    /**
     * Moves one block in the first of the six directions that most reduces Manhattan distance; if
     * no open neighbour is closer, it stays put.
     */
    private void greedyStepToward(BlockPos target) {
        BlockPos current = getBodyBlockPos();
        Direction bestDir = null;
        int bestDist = current.distManhattan(target);
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = current.relative(dir);
            if (isPassable(this.level(), neighbor)) {
                int dist = neighbor.distManhattan(target);
                if (dist < bestDist) {
                    bestDist = dist;
                    bestDir = dir;
                }
            }
        }
        if (bestDir != null) {
            moveBodyBlock(current.relative(bestDir));
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
        }
    }

    /**
     * Same two-stage approach as followOwner, aimed at the owner's own block instead of a spot
     * beside them.
     */
    private void returnToOwner() {
        LivingEntity owner = getMyOwner();
        if (owner != null) {
            moveToward(owner.blockPosition());
            if (moveCooldown == 0) {
                greedyStepToward(owner.blockPosition());
            }
        }
    }

    /**
     * A wild creature freezes while anything threatening is near; otherwise it walks toward a
     * random point of interest, replacing it once it is within one block.
     */
    private void doWildWander() {
        if (moveCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();

        // 有玩家或敌对生物在 10 格内 → 停留
        if (isThreatNearby(myPos)) return;

        // 目标点无效或已到达 → 选新点
        if (targetMovePos == null || myPos.distManhattan(targetMovePos) <= 1) {
            targetMovePos = pickInterestPoint(myPos);
        }

        if (targetMovePos == null) return;

        // 移动一步
        if (myPos.distManhattan(targetMovePos) > 1) {
            // 目标还没到，往它走
            int cooldownBefore = moveCooldown;
            moveToward(targetMovePos);
            // An unchanged cooldown means moveToward found no step; the target is dropped and a
            // full move cooldown is set so the search is not retried every tick.
            if (moveCooldown == cooldownBefore) {
                // 无路可走，放弃目标
                targetMovePos = null;
                moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
            }
        }
    }

    /**
     * Any player within 10 blocks, or any monster inside the box grown by 10 blocks around the
     * body, counts as a threat.
     */
    private boolean isThreatNearby(BlockPos myPos) {
        Player nearest = this.level().getNearestPlayer(this, 10.0);
        if (nearest != null) return true;

        AABB range = new AABB(myPos).inflate(10.0);
        for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, range)) {
            if (entity == this || !(entity instanceof Monster)) continue;
            return true;
        }
        return false;
    }

    /**
     * Tries up to 20 random offsets in an 11×7×11 box and accepts an open block at least two
     * blocks away that touches something solid, so wander targets cling to terrain; returns null
     * if every try fails.
     */
    private BlockPos pickInterestPoint(BlockPos myPos) {
        for (int i = 0; i < 20; i++) {
            int dx = this.random.nextInt(11) - 5;
            int dy = this.random.nextInt(7) - 3;
            int dz = this.random.nextInt(11) - 5;
            BlockPos candidate = myPos.offset(dx, dy, dz);
            if (!isPassable(this.level(), candidate)) continue;
            if (candidate.distManhattan(myPos) < 2) continue;
            if (isAdjacentToSolid(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private boolean isAdjacentToSolid(BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (!isPassable(this.level(), pos.relative(dir))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the block directly under the owner's feet, jumping straight there in one move whatever
     * the distance, as long as that spot is open.
     */
    private void doPlatformMode() {
        LivingEntity owner = getMyOwner();
        if (owner == null) return;
        if (moveCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();
        BlockPos targetPos = owner.blockPosition().below();

        // 玩家 shift + 脚下无方块时，梯子下降
        if (owner.isCrouching()) {
            BlockPos descendPos = myPos.below();
            if (isPassable(this.level(), descendPos)) {
                moveBodyBlock(descendPos);
                moveCooldown = 4;
                return;
            }
        }

        // The descend branch returns early, so crouching over open space takes priority over
        // re-centring under the owner.
        if (!targetPos.equals(myPos) && isPassable(this.level(), targetPos)) {
            moveBodyBlock(targetPos);
            moveCooldown = 4;
        }
    }

    /**
     * Uses the preset target when one is alive; otherwise it picks the nearest living entity in
     * the 12-block box other than itself, its owner and other block creatures. It steps toward the
     * target and hits it when it started the tick within one block.
     */
    private void doAttackMode() {
        if (modeActionCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();

        // 狂暴优先使用已设定的 target；否则寻找 12 格内最近生物
        LivingEntity priorityTarget = this.getTarget();
        if (priorityTarget != null && !priorityTarget.isAlive()) {
            this.setTarget(null);
            setEnraged(false); // 目标已死，恢复正常
            priorityTarget = null;
        }
        LivingEntity target = priorityTarget;

        double range = 12.0;
        if (target == null) {
            LivingEntity owner = getMyOwner();
            double closestDist = Double.MAX_VALUE;
            // Players other than the owner and passive animals qualify as well; only self, the
            // owner and other block creatures are excluded.
            for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class,
                    new AABB(myPos).inflate(range))) {
                if (entity == this || entity == owner || entity instanceof BlockCreatureEntity) continue;
                if (!entity.isAlive()) continue;
                double dist = myPos.distSqr(entity.blockPosition());
                if (dist < closestDist) {
                    closestDist = dist;
                    target = entity;
                }
            }
        }

        if (target != null) {
            moveToward(target.blockPosition());
            if (enraged) {
                // Enrage halves the cooldown with a floor of 2: 10 becomes 5, while 3 becomes 2.
                // It also writes 2 when no step was taken.
                moveCooldown = Math.max(2, moveCooldown / 2);
            }
            // Adjacency is checked against the position from before this tick's step, so a hit
            // lands one tick after arriving.
            if (myPos.distManhattan(target.blockPosition()) <= 1) {
                target.hurt(
                        this.damageSources().mobAttack(this),
                        (float) BlockCreatureRuleConfig.getAttackDamage()
                );
                this.level().playSound(null, myPos, SoundEvents.GENERIC_HURT, SoundSource.HOSTILE, 1.0f, 1.0f);
                // After a hit, the next action waits 8 ticks when enraged or 15 otherwise; without
                // a hit, the retarget pause below is 3 or 5.
                modeActionCooldown = enraged ? 8 : 15;
                if (enraged && target.getHealth() <= 0) {
                    setEnraged(false);
                }
                return;
            }
        } else {
            if (enraged) setEnraged(false);
        }

        modeActionCooldown = enraged ? 3 : 5;
    }

    /**
     * Works in three stages: harvest when next to the remembered log, otherwise walk one cached
     * step, otherwise search for the nearest reachable log. Failed searches and repeated blockages
     * send it back toward the owner with a 40-tick pause.
     */
    private void doLumberjackMode() {
        if (modeActionCooldown > 0) return;
        if (moveCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();

        // 朝向已知目标移动，到达则砍
        if (pathGoal != null && myPos.distManhattan(pathGoal) <= 1) {
            BlockState logState = this.level().getBlockState(pathGoal);
            // The log is re-checked because it may have been broken since the search; if it is
            // gone, the cache is dropped and a new search follows.
            if (logState.is(BlockTags.LOGS)) {
                // Drops the log's items as if broken, then the creature moves into the space it
                // left.
                Block.dropResources(logState, this.level(), pathGoal);
                this.level().setBlock(pathGoal, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                moveBodyBlock(pathGoal);
                this.level().levelEvent(2001, pathGoal, Block.getId(logState));
                this.level().playSound(null, pathGoal,
                        SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
                pathQueue.clear();
                pathGoal = null;
                stuckCounter = 0;
                modeActionCooldown = 15;
                return;
            }
            // 目标已消失，清缓存
            pathQueue.clear();
            pathGoal = null;
        }

        // 沿缓存路径走
        if (!pathQueue.isEmpty()) {
            BlockPos next = pathQueue.peekFirst();
            if (next.equals(myPos)) {
                pathQueue.pollFirst();
            }
            if (!pathQueue.isEmpty()) {
                next = pathQueue.peekFirst();
                if (isPassable(this.level(), next)) {
                    pathQueue.pollFirst();
                    moveBodyBlock(next);
                    moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
                    stuckCounter = 0;
                    return;
                }
                // A blocked step discards the plan; the search below runs in the same call, and
                // three blockages in a row abandon harvesting for a while.
                pathQueue.clear();
                pathGoal = null;
                stuckCounter++;
                if (stuckCounter >= 3) {
                    stuckCounter = 0;
                    returnToOwner();
                    modeActionCooldown = 40;
                    return;
                }
            }
        }

        // 寻路
        int range = BlockCreatureRuleConfig.getPathfindRange();
        // Every log has the same priority, so the closest one by squared distance from the body
        // wins.
        ReachableTarget result = findBestPathToTarget(myPos, range,
                state -> state.is(BlockTags.LOGS), state -> 0);

        if (result == null) {
            returnToOwner();
            modeActionCooldown = 40;
            return;
        }

        pathQueue = result.path;
        pathGoal = result.target;
        stuckCounter = 0;
        // An empty path means the log was seen from the current position, which is already
        // adjacent; after the pause, the next call reaches the harvest branch.
        if (pathQueue.isEmpty()) {
            modeActionCooldown = 5;   // 已在目标旁（但不可通行？）→ 等
            return;
        }

        BlockPos next = pathQueue.peekFirst();
        if (next.equals(myPos)) pathQueue.pollFirst();
        if (!pathQueue.isEmpty() && isPassable(this.level(), pathQueue.peekFirst())) {
            moveBodyBlock(pathQueue.pollFirst());
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
        }
    }

    /**
     * Same three-stage cycle as lumberjack mode, but it targets ores ranked by getOrePriority and
     * pauses 30 ticks after each mined block.
     */
    private void doMiningMode() {
        if (modeActionCooldown > 0) return;
        if (moveCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();

        // 朝向已知目标，到达则采
        if (pathGoal != null && myPos.distManhattan(pathGoal) <= 1) {
            BlockState oreState = this.level().getBlockState(pathGoal);
            // Any block that still ranks as an ore is mined, even if it is not the one originally
            // chosen.
            if (getOrePriority(oreState) >= 0) {
                Block.dropResources(oreState, this.level(), pathGoal);
                this.level().setBlock(pathGoal, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                moveBodyBlock(pathGoal);
                this.level().levelEvent(2001, pathGoal, Block.getId(oreState));
                this.level().playSound(null, pathGoal,
                        SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
                pathQueue.clear();
                pathGoal = null;
                stuckCounter = 0;
                modeActionCooldown = 30;
                return;
            }
            pathQueue.clear();
            pathGoal = null;
        }

        // 沿缓存路径走
        if (!pathQueue.isEmpty()) {
            BlockPos next = pathQueue.peekFirst();
            if (next.equals(myPos)) {
                pathQueue.pollFirst();
            }
            if (!pathQueue.isEmpty()) {
                next = pathQueue.peekFirst();
                if (isPassable(this.level(), next)) {
                    pathQueue.pollFirst();
                    moveBodyBlock(next);
                    moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
                    stuckCounter = 0;
                    return;
                }
                pathQueue.clear();
                pathGoal = null;
                stuckCounter++;
                if (stuckCounter >= 3) {
                    stuckCounter = 0;
                    returnToOwner();
                    modeActionCooldown = 40;
                    return;
                }
            }
        }

        // 寻路
        int range = BlockCreatureRuleConfig.getPathfindRange();
        // Passing the ore rank as priority makes the search prefer the rarest reachable ore over a
        // closer common one.
        ReachableTarget result = findBestPathToTarget(myPos, range,
                state -> getOrePriority(state) >= 0,
                state -> getOrePriority(state));
        if (result == null) {
            returnToOwner();
            modeActionCooldown = 40;
            return;
        }

        pathQueue = result.path;
        pathGoal = result.target;
        stuckCounter = 0;
        if (pathQueue.isEmpty()) {
            modeActionCooldown = 5;
            return;
        }
        BlockPos next = pathQueue.peekFirst();
        if (next.equals(myPos)) pathQueue.pollFirst();
        if (!pathQueue.isEmpty() && isPassable(this.level(), pathQueue.peekFirst())) {
            moveBodyBlock(pathQueue.pollFirst());
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
        }
    }

    /**
     * Moves one block forward each time the cooldown allows, eating food in its path and losing a
     * segment each time it hits something.
     */
    private void doSnakeMode() {
        if (moveCooldown > 0) return;

        BlockPos myPos = getBodyBlockPos();
        BlockPos forward = myPos.relative(snakeDirection);

        // 检测前方是否有感兴趣的食物
        BlockState forwardState = this.level().getBlockState(forward);
        // Food ahead is eaten whatever the length; below the maximum it also adds a segment before
        // moving, so the new segment stays behind on this move.
        if (isInterestFood(forwardState.getBlock())) {
            int maxLen = BlockCreatureRuleConfig.getSnakeMaxLength();
            if (getSnakeLength() < maxLen) {
                // 未达到上限，吃下长一节
                addTailSegment();
                this.level().setBlock(forward, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                moveBodyBlock(forward);
                this.level().levelEvent(2001, forward, Block.getId(forwardState));
                this.level().playSound(null, forward,
                        SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL, 1.0f, 1.0f);
                moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
                return;
            }
            // 已达最大长度，"吸收"食物不长身（mode不变，持续探索其他食物）
            this.level().setBlock(forward, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            moveBodyBlock(forward);
            this.level().levelEvent(2001, forward, Block.getId(forwardState));
            this.level().playSound(null, forward,
                    SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL, 0.5f, 1.0f);
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
            return;
        }

        // 检查前方是否可通行
        if (isPassable(this.level(), forward)) {
            moveBodyBlock(forward);
            moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
        } else {
            // 撞墙时尝试缩短一节
            if (getSnakeLength() > 0) {
                removeTailSegment();
                this.level().playSound(null, myPos, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 0.5f, 1.0f);
                moveCooldown = BlockCreatureRuleConfig.getDefaultMoveSpeed();
            } else {
                // 完全无路，恢复默认状态
                setCreatureMode(BlockCreatureMode.DEFAULT);
            }
        }
    }

    /**
     * Ranks ores by their block description id, where a lower number is preferred and -1 means not
     * an ore target; for example, diamond ore (1) beats iron ore (6).
     */
    private static int getOrePriority(BlockState state) {
        String name = state.getBlock().getDescriptionId();
        if (name.contains("ancient_debris")) return 0;
        if (name.contains("diamond_ore") || name.contains("deepslate_diamond")) return 1;
        if (name.contains("emerald_ore") || name.contains("deepslate_emerald")) return 2;
        if (name.contains("gold_ore") || name.contains("deepslate_gold") || name.contains("nether_gold")) return 3;
        if (name.contains("redstone_ore") || name.contains("deepslate_redstone")) return 4;
        if (name.contains("lapis_ore") || name.contains("deepslate_lapis")) return 5;
        if (name.contains("iron_ore") || name.contains("deepslate_iron")) return 6;
        if (name.contains("copper_ore") || name.contains("deepslate_copper")) return 7;
        if (name.contains("coal_ore") || name.contains("deepslate_coal")) return 8;
        return -1;
    }

    /**
     * Scans the 26 blocks around the body and copies the full-cube block state that appears most
     * often, falling back to red concrete when none qualify.
     */
    private void disguiseAsEnvironment() {
        BlockPos bodyPos = getBodyBlockPos();
        Map<BlockState, Integer> counts = new HashMap<>();
        Map<BlockState, Integer> airScores = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(
                bodyPos.offset(-1, -1, -1), bodyPos.offset(1, 1, 1))) {
            if (pos.equals(bodyPos)) continue;
            BlockState state = this.level().getBlockState(pos);
            // Only blocks with a full collision cube count, so plants, slabs and fluids are never
            // copied.
            if (!state.isCollisionShapeFullBlock(this.level(), pos)) continue;
            counts.merge(state, 1, Integer::sum);
            int airFaces = 0;
            for (Direction airDir : Direction.values()) {
                if (this.level().getBlockState(pos.relative(airDir)).isAir()) airFaces++;
            }
            airScores.merge(state, airFaces, Integer::sum);
        }
        BlockState best = Blocks.CONCRETE.red().defaultBlockState();
        int bestCount = 0;
        int bestAir = 0;
        for (var entry : counts.entrySet()) {
            BlockState state = entry.getKey();
            int count = entry.getValue();
            int air = airScores.getOrDefault(state, 0);
            // Ties on count go to the state with more air-facing sides in total; for example, with
            // 5 stone and 5 dirt, dirt wins if its faces touch air 9 times against stone's 4.
            // Exact ties on both keep whichever entry the map iterated first.
            if (count > bestCount || (count == bestCount && air > bestAir)) {
                bestCount = count;
                bestAir = air;
                best = state;
            }
        }
        BlockState oldDisplay = getDisplayBlockState();
        // The placed block changes only when it is solid, so a body block that was broken is
        // refilled later by tick with the new state.
        if (!best.equals(oldDisplay)) {
            setDisplayBlockState(best);
            BlockPos currentBodyPos = getBodyBlockPos();
            BlockState current = this.level().getBlockState(currentBodyPos);
            if (!current.isAir() && current.getBlock() != Blocks.WATER) {
                this.level().setBlock(currentBodyPos, best, Block.UPDATE_ALL);
            }
        } else {
            setDisplayBlockState(best);
        }
    }

    /**
     * Clears the body block and every remaining tail block that still matches the tail state.
     */
    private void cleanupAllBlocks() {
        if (this.level().isClientSide()) return;
        BlockPos bodyPos = getBodyBlockPos();
        BlockState current = this.level().getBlockState(bodyPos);
        if (!current.isAir() && current.getBlock() != Blocks.WATER) {
            this.level().setBlock(bodyPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        for (BlockPos pos : tailPositions) {
            if (this.level().getBlockState(pos) == getTailBlockState()) {
                this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        tailPositions.clear();
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Only killed or discarded creatures erase their blocks; other removal reasons leave them
        // in the world.
        if (reason == Entity.RemovalReason.KILLED || reason == Entity.RemovalReason.DISCARDED) {
            cleanupAllBlocks();
        }
        super.remove(reason);
    }

    /**
     * Removes the tail blocks and sets the length to 0, so the next entry into snake mode grows
     * three fresh segments.
     */
    private void clearTailBlocks() {
        if (this.level().isClientSide()) return;
        for (BlockPos pos : tailPositions) {
            if (this.level().getBlockState(pos) == getTailBlockState()) {
                this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        tailPositions.clear();
        setSnakeLength(0);
    }

    /**
     * Raises the target length only; the tail block appears the next time moveBodyBlock runs.
     */
    public void addTailSegment() {
        int maxLen = BlockCreatureRuleConfig.getSnakeMaxLength();
        if (getSnakeLength() >= maxLen) return;
        setSnakeLength(getSnakeLength() + 1);
    }

    /**
     * Shrinks the length and immediately clears the oldest tail block, which is still removed from
     * the list even if it no longer matches the tail state.
     */
    public void removeTailSegment() {
        if (getSnakeLength() <= 0) return;
        setSnakeLength(getSnakeLength() - 1);
        // 移除最后一个 tail 方块
        if (!tailPositions.isEmpty()) {
            BlockPos removed = tailPositions.removeLast();
            if (!this.level().isClientSide() && this.level().getBlockState(removed) == getTailBlockState()) {
                this.level().setBlock(removed, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    private void snakeMove(BlockPos newHeadPos) {
        if (!isPassable(this.level(), newHeadPos)) {
            // 撞墙时缩短一节
            if (getSnakeLength() > 0) {
                removeTailSegment();
            } else {
                setCreatureMode(BlockCreatureMode.DEFAULT);
            }
            this.level().playSound(null, getBodyBlockPos(), SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 0.5f, 1.0f);
            return;
        }

        BlockPos oldHeadPos = getBodyBlockPos();

        if (!tailPositions.isEmpty()) {
            BlockPos lastPos = tailPositions.removeLast();
            if (this.level().getBlockState(lastPos) == getDisplayBlockState()) {
                this.level().setBlock(lastPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            tailPositions.addFirst(oldHeadPos);
            this.level().setBlock(oldHeadPos, getDisplayBlockState(), Block.UPDATE_ALL);
        } else {
            this.level().setBlock(oldHeadPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }

        this.setPos(newHeadPos.getX() + 0.5, newHeadPos.getY(), newHeadPos.getZ() + 0.5);
        placeBodyBlock(newHeadPos);
    }

    /**
     * The entity has no body of its own to push, select or collide with; the placed block fills
     * those roles.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean canCollideWith(Entity other) {
        return false;
    }

    /**
     * Damages every living entity in a box one block larger on each side than the body block, for
     * 2 points each, at most once every 10 ticks. Other block creatures and, once tamed, the owner
     * are spared.
     */
    private void damageEntitiesTouchingBody() {
        BlockPos bodyPos = getBodyBlockPos();
        AABB bodyBox = new AABB(bodyPos).inflate(0.5);
        for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, bodyBox)) {
            if (entity == this) continue;
            if (entity instanceof BlockCreatureEntity) continue;
            if (properlyTamed && isOwnedByPlayer(entity)) continue;
            entity.hurt(this.damageSources().mobAttack(this), 2.0f);
            this.level().playSound(null, bodyPos, SoundEvents.STONE_HIT, SoundSource.BLOCKS, 0.5f, 1.0f);
        }
        // The cooldown is reset even when nothing was hit, so the box is checked every 10 ticks
        // rather than every tick.
        contactDamageCooldown = 10;
    }

    private boolean isOwnedByPlayer(Entity entity) {
        if (entity instanceof Player player) {
            return this.isOwnedBy(player);
        }
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Mode", getCreatureMode().getId());
        output.putLong("BodyPos", getBodyBlockPos().asLong());
        output.putInt("DisplayBlock", Block.getId(getDisplayBlockState()));
        output.putInt("TameProgress", getTameProgress());
        output.putInt("FavoriteFood", net.minecraft.world.item.Item.getId(getFavoriteFood()));
        output.putInt("SnakeLength", getSnakeLength());
        output.putBoolean("ProperlyTamed", properlyTamed);
        // The heading is stored as its enum ordinal; the loader checks the range before using it.
        output.putInt("SnakeDir", snakeDirection.ordinal());
        output.putInt("TickCounter", modeTickCounter);
        if (myOwnerUUID != null) {
            output.putString("MyOwner", myOwnerUUID.toString());
        }
    }

    /**
     * Writes the saved values straight into synced data, bypassing setCreatureMode, so no snake
     * setup or tail cleanup runs on load.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setInvisible(true);
        this.setNoGravity(true);
        this.refreshDimensions();
        this.entityData.set(DATA_MODE, input.getIntOr("Mode", BlockCreatureMode.DEFAULT.getId()));
        this.entityData.set(DATA_BODY_POS, input.getLongOr("BodyPos", 0L));
        this.entityData.set(DATA_DISPLAY_BLOCK, input.getIntOr("DisplayBlock", Block.getId(Blocks.CONCRETE.red().defaultBlockState())));
        this.entityData.set(DATA_TAME_PROGRESS, input.getIntOr("TameProgress", 0));
        this.entityData.set(DATA_FAVORITE_FOOD, input.getIntOr("FavoriteFood", net.minecraft.world.item.Item.getId(Items.PUMPKIN)));
        this.entityData.set(DATA_SNAKE_LENGTH, input.getIntOr("SnakeLength", 0));
        this.properlyTamed = input.getBooleanOr("ProperlyTamed", false);
        int snakeDirOrdinal = input.getIntOr("SnakeDir", Direction.NORTH.ordinal());
        Direction[] dirs = Direction.values();
        // An out-of-range ordinal falls back to NORTH instead of throwing.
        this.snakeDirection = (snakeDirOrdinal >= 0 && snakeDirOrdinal < dirs.length) ? dirs[snakeDirOrdinal] : Direction.NORTH;
        this.modeTickCounter = input.getIntOr("TickCounter", 0);
        // A missing owner reads as an empty string, and a malformed UUID is caught; both leave the
        // creature without an owner.
        String ownerStr = input.getStringOr("MyOwner", "");
        if (!ownerStr.isEmpty()) {
            try {
                this.myOwnerUUID = java.util.UUID.fromString(ownerStr);
            } catch (IllegalArgumentException ignored) {
                this.myOwnerUUID = null;
            }
        } else {
            this.myOwnerUUID = null;
        }
    }

    /**
     * Movement speed is 0 because the creature never walks; it moves by teleporting between block
     * positions inside tick.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    /**
     * No goals are registered; all behaviour is driven from tick.
     */
    @Override
    protected void registerGoals() {
    }

    /**
     * Any item that maps to a block other than air counts as food for the base class; the wild
     * eating in this class instead breaks pumpkin and melon blocks in the world.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return Block.byItem(stack.getItem()) != Blocks.AIR;
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public boolean shouldBeSaved() {
        return true;
    }
}
