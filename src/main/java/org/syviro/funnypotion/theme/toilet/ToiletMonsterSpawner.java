/*
 * Spawns hostile mobs for a toilet emergency task, either spread around the task's structure or
 * stacked at the player's block, and offers a check for living monsters near a target. The two
 * maybe-methods read the task type and flags on ToiletEmergencyData and set its spawned flags, so
 * each of those groups is spawned once per task. spawnTrapAtPlayer has no such guard. Structure
 * spawns try a ring just outside the structure's bounding box first, then points inside it, then
 * points around the target position. Each candidate is tested by scanning a block column from the
 * top down for two air blocks over a sturdy floor. Every mob spawned gets a leather helmet if its
 * head slot is empty, a custom name that is not always shown, persistence, and the player as its
 * target.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;

public final class ToiletMonsterSpawner {
    /**
     * Number of random columns each search stage tries before it gives up and moves on to the next
     * fallback.
     */
    private static final int INITIAL_SPAWN_ATTEMPTS = 48;
    private static final int INITIAL_SPAWN_MIN_DISTANCE = 2;
    private static final int INITIAL_SPAWN_DISTANCE_SPREAD = 5;
    /**
     * Extra blocks below and above the structure's vertical range that the column scan also
     * covers.
     */
    private static final int INITIAL_SPAWN_VERTICAL_PADDING = 4;
    private static final Component GUARD_NAME = Component.literal("厕所守卫");

    private ToiletMonsterSpawner() {
    }

    public static void maybeSpawnInitial(ServerPlayer player, ToiletEmergencyData data) {
        if (!data.taskType.initialMonsters()
                || data.initialMonstersSpawned
                || data.taskType.missingCore()
                || data.locationType == ToiletLocationType.SKY) {
            return;
        }
        if (!data.hasTarget()) {
            return;
        }

        // The flag is set only when at least one mob actually spawned, so a search that finds no
        // spot is retried on a later call.
        if (spawnGroupNearStructure(player, data, 0) > 0) {
            data.initialMonstersSpawned = true;
        }
    }

    public static void maybeSpawnWhileUsing(ServerPlayer player, ToiletEmergencyData data) {
        if (!data.taskType.spawnMonstersWhileUsing()
                || data.monstersSpawned
                || data.taskType.missingCore()
                || !data.hasTarget()) {
            return;
        }
        // Waits until a third of the use duration has passed, but never less than 20 ticks. With
        // the default 160 ticks the wait is 53 ticks; at the 20-tick minimum, 20 / 3 = 6 is raised
        // to 20.
        if (data.useProgressTicks < Math.max(20, ToiletRules.getUseDurationTicks() / 3)) {
            return;
        }

        spawnGroupAtPlayer(player, data, 0);
        // The flag is set whatever spawnMonster returned, so this group gets a single attempt per
        // task even if every spawn failed.
        data.monstersSpawned = true;
        if (ToiletRules.shouldRevealEmergencyDetails()) {
            ToiletMessages.chat(player, "message.funnypotion.toilet.monsters_spawned");
        }
    }

    /**
     * Spawns the variant's full group at the player without reading or setting any task flag, so
     * each call adds another group.
     */
    public static void spawnTrapAtPlayer(ServerPlayer player, ToiletEmergencyData data) {
        spawnGroupAtPlayer(player, data, 0);
    }

    private static int spawnGroupNearStructure(ServerPlayer player, ToiletEmergencyData data, int bonusCount) {
        ServerLevel level = player.level();
        ToiletVariant variant = ToiletVariantSelector.getOrDefault(data.variantId);
        int amount = monsterCount(variant, bonusCount);
        int spawned = 0;
        for (int i = 0; i < amount; i++) {
            // Each mob searches for its own spot, so the group spreads out. The loop stops at the
            // first failed search and returns how many spawned before it.
            Optional<BlockPos> spawnPos = chooseInitialSpawnPos(level, data);
            if (spawnPos.isEmpty()) {
                break;
            }
            if (spawnMonster(level, player, variant, spawnPos.get())) {
                spawned++;
            }
        }
        return spawned;
    }

    private static int spawnGroupAtPlayer(ServerPlayer player, ToiletEmergencyData data, int bonusCount) {
        ServerLevel level = player.level();
        ToiletVariant variant = ToiletVariantSelector.getOrDefault(data.variantId);
        int amount = monsterCount(variant, bonusCount);
        // All mobs share the player's block position with no standability check. A spawn that
        // yields no mob is simply not counted.
        BlockPos spawnPos = player.blockPosition();
        int spawned = 0;
        for (int i = 0; i < amount; i++) {
            if (spawnMonster(level, player, variant, spawnPos)) {
                spawned++;
            }
        }
        return spawned;
    }

    private static int monsterCount(ToiletVariant variant, int bonusCount) {
        // Every shown caller passes a bonus of 0, so the group size is the variant's monsterCount.
        return variant.monsterCount() + bonusCount;
    }

    private static boolean spawnMonster(ServerLevel level, ServerPlayer player, ToiletVariant variant, BlockPos spawnPos) {
        Mob mob = selectMonsterType(level.getRandom(), variant)
                .spawn(level, spawnPos, EntitySpawnReason.TRIGGERED);
        // A null result means no mob was added, and it counts as a failed spawn.
        if (mob == null) {
            return false;
        }

        equipSunHelmet(mob);
        mob.setCustomName(GUARD_NAME);
        // Keeps the guard name from being drawn above the mob at all times.
        mob.setCustomNameVisible(false);
        // Persistence keeps the mob from despawning when the player moves away from it.
        mob.setPersistenceRequired();
        mob.setTarget(player);
        return true;
    }

    private static EntityType<? extends Mob> selectMonsterType(RandomSource random, ToiletVariant variant) {
        // A rare variant returns a zombie on half its calls before the four-way roll. That gives
        // zombies 5/8 of spawns (1/2 + 1/2 × 1/4) and each other type 1/8; a normal variant gives
        // each of the four types 1/4.
        if (variant.rare() && random.nextBoolean()) {
            return EntityTypes.ZOMBIE;
        }
        return switch (random.nextInt(4)) {
            case 0 -> EntityTypes.SILVERFISH;
            case 1 -> EntityTypes.ZOMBIE;
            case 2 -> EntityTypes.SKELETON;
            default -> EntityTypes.CREEPER;
        };
    }

    /**
     * Headgear keeps zombies and skeletons from burning in daylight. Any headgear the mob already
     * spawned with is kept.
     */
    private static void equipSunHelmet(Mob mob) {
        if (!mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
            return;
        }
        mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET), true);
    }

    /**
     * Finds living Monster entities touching the target block's cube grown by 7 horizontally and 4
     * vertically, which is a 15 × 9 × 15 region centred on the target.
     */
    public static boolean hasBlockingMonsters(ServerLevel level, BlockPos target) {
        List<Monster> monsters = level.getEntitiesOfClass(
                Monster.class,
                new AABB(target).inflate(7.0D, 4.0D, 7.0D),
                LivingEntity::isAlive
        );
        return !monsters.isEmpty();
    }

    private static Optional<BlockPos> chooseInitialSpawnPos(ServerLevel level, ToiletEmergencyData data) {
        // Without stored structure bounds, the search goes straight to points around the target.
        if (!data.hasStructureBounds) {
            return chooseSpawnPosNear(level, data.targetPos());
        }

        BoundingBox bounds = data.structureBounds();
        RandomSource random = level.getRandom();
        for (int i = 0; i < INITIAL_SPAWN_ATTEMPTS; i++) {
            Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            // The distance runs from 2 to 7 inclusive, which is the minimum plus nextInt(6).
            int distance = INITIAL_SPAWN_MIN_DISTANCE + random.nextInt(INITIAL_SPAWN_DISTANCE_SPREAD + 1);
            // x and z are first drawn across the box widened by distance on every side. Then the
            // coordinate for the chosen side is pinned at that distance, giving a point on a ring
            // outside the box. For example, with bounds x 0..10, z 0..10, distance 3 and NORTH, z
            // becomes -3 and x can be anywhere in -3..13.
            int x = randomBetween(random, bounds.minX() - distance, bounds.maxX() + distance);
            int z = randomBetween(random, bounds.minZ() - distance, bounds.maxZ() + distance);

            if (direction == Direction.NORTH) {
                z = bounds.minZ() - distance;
            } else if (direction == Direction.SOUTH) {
                z = bounds.maxZ() + distance;
            } else if (direction == Direction.WEST) {
                x = bounds.minX() - distance;
            } else if (direction == Direction.EAST) {
                x = bounds.maxX() + distance;
            }

            Optional<BlockPos> spawnPos = findStandableAtColumn(
                    level,
                    x,
                    z,
                    bounds.minY() - INITIAL_SPAWN_VERTICAL_PADDING,
                    bounds.maxY() + INITIAL_SPAWN_VERTICAL_PADDING
            );
            if (spawnPos.isPresent()) {
                return spawnPos;
            }
        }

        // Once every ring attempt has failed, spots inside the box are tried, and after those,
        // points around the target.
        Optional<BlockPos> insidePos = chooseSpawnPosInsideBounds(level, bounds);
        if (insidePos.isPresent()) {
            return insidePos;
        }

        return chooseSpawnPosNear(level, data.targetPos());
    }

    private static Optional<BlockPos> chooseSpawnPosInsideBounds(ServerLevel level, BoundingBox bounds) {
        RandomSource random = level.getRandom();
        for (int i = 0; i < INITIAL_SPAWN_ATTEMPTS; i++) {
            int x = randomBetween(random, bounds.minX(), bounds.maxX());
            int z = randomBetween(random, bounds.minZ(), bounds.maxZ());
            Optional<BlockPos> spawnPos = findStandableAtColumn(
                    level,
                    x,
                    z,
                    bounds.minY() - INITIAL_SPAWN_VERTICAL_PADDING,
                    bounds.maxY() + INITIAL_SPAWN_VERTICAL_PADDING
            );
            if (spawnPos.isPresent()) {
                return spawnPos;
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> chooseSpawnPosNear(ServerLevel level, BlockPos center) {
        RandomSource random = level.getRandom();
        for (int i = 0; i < INITIAL_SPAWN_ATTEMPTS; i++) {
            Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            int distance = INITIAL_SPAWN_MIN_DISTANCE + random.nextInt(INITIAL_SPAWN_DISTANCE_SPREAD + 1);
            // sideways runs from -distance to +distance. A distance of 3 gives nextInt(7) - 3, so
            // -3..3 along the axis clockwise of direction.
            int sideways = random.nextInt(distance * 2 + 1) - distance;
            BlockPos base = center.relative(direction, distance).relative(direction.getClockWise(), sideways);
            // This fallback scans only 4 blocks below and above the centre's height.
            Optional<BlockPos> spawnPos = findStandableAtColumn(level, base.getX(), base.getZ(), center.getY() - 4, center.getY() + 4);
            if (spawnPos.isPresent()) {
                return spawnPos;
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findStandableAtColumn(ServerLevel level, int x, int z, int minY, int maxY) {
        // Clamping keeps the floor block under the lowest tested y and the head block over the
        // highest tested y inside the world height. If the clamped range is empty, the loop never
        // runs and the result is empty.
        int bottom = Math.max(level.getMinY() + 1, minY);
        int top = Math.min(level.getMaxY() - 2, maxY);
        // Scanning downward returns the highest standable spot in the column, so a roof or upper
        // floor wins over ground below it.
        for (int y = top; y >= bottom; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isStandableSpawnPos(level, pos)) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    private static boolean isStandableSpawnPos(ServerLevel level, BlockPos pos) {
        BlockPos below = pos.below();
        // Requires two air blocks for the mob's body and a floor whose top face is sturdy. Any
        // non-air block at either body position, such as water or plants, rejects the spot.
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir()
                && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    private static int randomBetween(RandomSource random, int min, int max) {
        // Both ends are inclusive. An empty or single-value range returns min, and
        // randomBetween(r, 2, 5) returns 2 + nextInt(4).
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }
}
