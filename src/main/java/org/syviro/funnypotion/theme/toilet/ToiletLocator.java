/*
 * Picks and builds a toilet target for a player and prepares the map that leads there.
 * selectTarget fills in any unspecified variant, task type and location type at random, picks a
 * spot 180 to 359 blocks away, has ToiletStructurePlacer build the structure there, and reports
 * the result as a TargetSelection, or empty if placement failed. createToiletMap and
 * giveMapToPlayer turn that target into a marked map in the player's hands. cleanupGeneratedCores
 * removes generated cores using the bounds saved in ToiletEmergencyData.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;

public final class ToiletLocator {
    /**
     * Horizontal distance from the player is 180 plus a random 0 to 179, so 180 to 359 blocks.
     */
    private static final int TASK_MIN_DISTANCE = 180;
    private static final int TASK_DISTANCE_SPREAD = 180;
    /**
     * Underground targets sit 32 blocks below the surface but never below 8 above the world's
     * minimum Y.
     */
    private static final int UNDERGROUND_DEPTH_BLOCKS = 32;
    private static final int UNDERGROUND_MIN_Y_PADDING = 8;

    private ToiletLocator() {
    }

    public static Optional<TargetSelection> selectTarget(ServerPlayer player) {
        return selectTarget(player, ToiletTaskSpec.random());
    }

    public static Optional<TargetSelection> selectTarget(ServerPlayer player, ToiletTaskSpec spec) {
        ServerLevel level = player.level();
        RandomSource random = level.getRandom();
        // A null spec, or a spec with null fields, means that part is chosen at random from the
        // level's RandomSource.
        ToiletTaskSpec resolvedSpec = spec == null ? ToiletTaskSpec.random() : spec;
        ToiletVariant variant = resolvedSpec.variant() == null
            ? ToiletVariantSelector.select(random)
            : resolvedSpec.variant();
        ToiletTaskType taskType = resolvedSpec.taskType() == null
            ? ToiletTaskType.random(random)
            : resolvedSpec.taskType();
        ToiletLocationType locationType = resolvedSpec.locationType() == null
            ? chooseLocationType(random)
            : resolvedSpec.locationType();
        ToiletStructurePlacer.ToiletTask task = new ToiletStructurePlacer.ToiletTask(variant, taskType, locationType);
        BlockPos origin = chooseStructureOrigin(level, player.blockPosition(), random, locationType);
        // When placement returns empty, so does this method; the origin is not retried.
        Optional<ToiletStructurePlacer.PlacedToilet> placed = ToiletStructurePlacer.placeTaskToilet(level, origin, task, random);
        if (placed.isPresent()) {
            ToiletStructurePlacer.PlacedToilet placedToilet = placed.get();
            // The reported target is the placed structure's center, not the chosen origin.
            BlockPos center = new BlockPos(placedToilet.center());
            return Optional.of(new TargetSelection(
                center,
                taskType,
                variant,
                locationType,
                placedToilet.bounds(),
                placedToilet.totalCoreCount(),
                placedToilet.availableCoreCount(),
                placedToilet.cloggedCoreCount()
            ));
        }

        return Optional.empty();
    }

    public static ItemStack createToiletMap(ServerLevel level, BlockPos target) {
        // Scale 2 map centered on the target's X and Z, with position tracking and unlimited
        // tracking both enabled.
        ItemStack map = MapItem.create(
            level,
            target.getX(),
            target.getZ(),
            (byte) 2,
            true,
            true
        );
        // Fills the blank map with a biome preview so terrain shows before the player explores it.
        MapItem.renderBiomePreviewMap(level, map);
        MapItemSavedData.addTargetDecoration(map, target, ToiletConstants.MAP_DECORATION_KEY, MapDecorationTypes.RED_X);
        map.set(DataComponents.ITEM_NAME, Component.translatable(ToiletConstants.MAP_NAME_KEY));
        return map;
    }

    public static void cleanupGeneratedCores(ServerLevel level, ToiletEmergencyData data) {
        // Only data that recorded structure bounds has anything to clean up.
        if (data.hasStructureBounds) {
            ToiletStructurePlacer.cleanupGeneratedCores(level, data.structureBounds());
        }
    }

    public static void giveMapToPlayer(ServerPlayer player, ItemStack map) {
        // With a full inventory the map is dropped at the player instead of being lost.
        if (!player.getInventory().add(map)) {
            player.drop(map, false);
        }
    }

    private static ToiletLocationType chooseLocationType(RandomSource random) {
        // One roll splits the odds: below 0.14 is sky (14%), 0.14 to 0.30 is underground (16%),
        // and the rest is surface (70%).
        float roll = random.nextFloat();
        if (roll < 0.14F) {
            return ToiletLocationType.SKY;
        }

        if (roll < 0.30F) {
            return ToiletLocationType.UNDERGROUND;
        }

        return ToiletLocationType.SURFACE;
    }

    private static BlockPos chooseStructureOrigin(
        ServerLevel level,
        BlockPos origin,
        RandomSource random,
        ToiletLocationType locationType
    ) {
        BlockPos horizontal = randomOffset(origin, random, TASK_MIN_DISTANCE, TASK_DISTANCE_SPREAD);
        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, horizontal.getX(), horizontal.getZ());
        int y = switch (locationType) {
            case SURFACE -> surfaceY;
            // Sky targets sit 28 above the ground or 24 above the player, whichever is higher,
            // capped 24 below the top of the world; surface 70 and player Y 64 give 98.
            case SKY -> Math.min(level.getMaxY() - 24, Math.max(surfaceY + 28, origin.getY() + 24));
            // E.g. a surface height of 70 gives 38, and with a minimum Y of -64 the floor is -56.
            case UNDERGROUND -> Math.max(level.getMinY() + UNDERGROUND_MIN_Y_PADDING, surfaceY - UNDERGROUND_DEPTH_BLOCKS);
        };

        return new BlockPos(horizontal.getX(), y, horizontal.getZ());
    }

    private static BlockPos randomOffset(BlockPos origin, RandomSource random, int minDistance, int spread) {
        int distance = minDistance + random.nextInt(Math.max(1, spread));
        Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        // The sideways shift covers about half the distance each way: distance 200 gives
        // nextInt(201) minus 100, so -100 to 100.
        int sideways = random.nextInt(distance + 1) - distance / 2;

        return origin
            .relative(direction, distance)
            .relative(direction.getClockWise(), sideways);
    }

    /**
     * Everything a caller needs to start the task: where to go, what was chosen, the structure
     * bounds, and the core counts reported by the placer.
     */
    public record TargetSelection(
        BlockPos target,
        ToiletTaskType taskType,
        ToiletVariant variant,
        ToiletLocationType locationType,
        BoundingBox structureBounds,
        int totalCoreCount,
        int availableCoreCount,
        int cloggedCoreCount
    ) {
    }

    /**
     * Fields left null are chosen at random in selectTarget.
     */
    public record ToiletTaskSpec(
        ToiletLocationType locationType,
        ToiletTaskType taskType,
        ToiletVariant variant
    ) {
        public static ToiletTaskSpec random() {
            return new ToiletTaskSpec(null, null, null);
        }
    }
}
