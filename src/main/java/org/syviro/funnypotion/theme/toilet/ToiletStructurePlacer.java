/*
 * Places a toilet structure template for a task, then turns coloured wool placeholders in the
 * placed area into the task's pieces. placeTaskToilet picks a template list from the location and
 * task type, counts white wool placeholders in the template, loads the chunks under the bounding
 * box, and places the template. It then scans the box: white wool becomes toilet cores or air,
 * light gray wool becomes the variant's level marker, and black wool becomes a note chest or air.
 * ToiletTask decides how many cores are usable or clogged and whether a note is left, and
 * PlacedToilet returns the bounds, centre and core counts to the caller. cleanupGeneratedCores
 * later removes core blocks inside given bounds.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;
import org.syviro.funnypotion.block.entity.ToiletCoreBlockEntity;

public final class ToiletStructurePlacer {
    /**
     * Translation keys used as custom names for note papers. selectNote picks one entry of an
     * array at random, so keys can be added to any array.
     */
    public static final String[] PAPER_NORMAL = {
            "funnypotion.toilet.paper.normal.1"
    };

    public static final String[] PAPER_FAKE = {
            "funnypotion.toilet.paper.fake.1"
    };

    public static final String[] PAPER_MONSTER = {
            "funnypotion.toilet.paper.monster.1"
    };

    public static final String[] PAPER_SKY = {
            "funnypotion.toilet.paper.sky.1"
    };

    private ToiletStructurePlacer() {
    }

    public static Optional<PlacedToilet> placeTaskToilet(ServerLevel level, BlockPos origin, ToiletTask task, RandomSource random) {
        Optional<StructureTemplate> optionalTemplate;
        if (task.locationType == ToiletLocationType.SURFACE) {
            if (task.taskType == ToiletTaskType.MIXED_CORES || task.taskType == ToiletTaskType.CLOGGED) {
                // On the surface, mixed-core and clogged tasks use multicore templates, and both
                // remaining branches draw from the surface list. Any location other than SURFACE
                // or SKY uses underground templates.
                optionalTemplate = level.getStructureManager().get(ToiletConstants.MULTICORE_STRUCTURES.get(random.nextInt(ToiletConstants.MULTICORE_STRUCTURES.size())));
            } else if (task.taskType == ToiletTaskType.NORMAL) {
                optionalTemplate = level.getStructureManager().get(ToiletConstants.SURFACE_STRUCTURES.get(random.nextInt(ToiletConstants.SURFACE_STRUCTURES.size())));
            } else {
                optionalTemplate = level.getStructureManager().get(ToiletConstants.SURFACE_STRUCTURES.get(random.nextInt(ToiletConstants.SURFACE_STRUCTURES.size())));
            }
        } else if (task.locationType == ToiletLocationType.SKY) {
            optionalTemplate = level.getStructureManager().get(ToiletConstants.SKY_STRUCTURES.get(random.nextInt(ToiletConstants.SKY_STRUCTURES.size())));
        } else {
            optionalTemplate = level.getStructureManager().get(ToiletConstants.UNDERGROUND_STRUCTURES.get(random.nextInt(ToiletConstants.UNDERGROUND_STRUCTURES.size())));
        }

        if (optionalTemplate.isEmpty()) {
            return Optional.empty();
        }

        StructureTemplate template = optionalTemplate.get();
        // With no mirror or rotation, the box from getBoundingBox lines up with the placed blocks.
        // Structure blocks in the template are not placed.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setMirror(Mirror.NONE)
                .setRotation(Rotation.NONE)
                .setRandom(random)
                .setKnownShape(true)
                .setIgnoreEntities(false)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK);

        // Placeholders are counted from the template before anything is written, so a task that
        // needs cores can be rejected while the world is still untouched.
        int corePlaceholderCount = template.filterBlocks(origin, settings, Blocks.WOOL.white(), false).size();
        if (!task.taskType().missingCore() && task.availableCoreCount(corePlaceholderCount) <= 0) {
            return Optional.empty();
        }

        BoundingBox bounds = template.getBoundingBox(settings, origin);
        // Loads every chunk the box overlaps before placement. For example, a box spanning x 30 to
        // 40 touches chunk columns 1 and 2.
        forceLoadStructureChunks(level, bounds);

        // Flag 3 notifies neighbouring blocks and sends the change to clients. A false result
        // leaves nothing to record, so no result is returned.
        boolean placed = template.placeInWorld(level, origin, origin, settings, random, 3);
        if (!placed) {
            return Optional.empty();
        }

        List<BlockPos> corePositions = replacePlaceholders(level, bounds, task, random);
        int totalCoreCount = corePositions.size();
        int availableCoreCount = task.availableCoreCount(totalCoreCount);
        // The core counts come from placeholders actually found in the world, and the centre is
        // the bounding box centre.
        return Optional.of(new PlacedToilet(bounds, bounds.getCenter(), totalCoreCount, availableCoreCount, task.cloggedCoreCount(totalCoreCount)));
    }

    private static void forceLoadStructureChunks(ServerLevel level, BoundingBox bounds) {
        int minChunkX = SectionPos.blockToSectionCoord(bounds.minX());
        int maxChunkX = SectionPos.blockToSectionCoord(bounds.maxX());
        int minChunkZ = SectionPos.blockToSectionCoord(bounds.minZ());
        int maxChunkZ = SectionPos.blockToSectionCoord(bounds.maxZ());

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                level.getChunk(chunkX, chunkZ);
            }
        }
    }

    /**
     * Turns every toilet core block in the box into air, including any not placed by this class,
     * and returns how many it removed. Other placeholder results such as chests stay.
     */
    public static int cleanupGeneratedCores(ServerLevel level, BoundingBox bounds) {
        int removed = 0;
        for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(), bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
            if (level.getBlockState(pos).is(FunnyPotionBlocks.TOILET_CORE.get())) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                removed++;
            }
        }
        return removed;
    }

    private static List<BlockPos> replacePlaceholders(ServerLevel level, BoundingBox bounds, ToiletTask task, RandomSource random) {
        List<BlockPos> corePlaceholders = new ArrayList<>();
        // One scan over every block in the box; core placeholders are only collected here, while
        // the other placeholders are replaced as they are found.
        for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(), bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
            BlockState state = level.getBlockState(pos);
            if (state.is(Blocks.WOOL.white())) {
                // betweenClosed reuses one mutable position, so each stored position is copied
                // with immutable().
                corePlaceholders.add(pos.immutable());
            } else if (state.is(Blocks.WOOL.lightGray())) {
                level.setBlock(pos, task.variant().levelMarkerReplacement(), 3);
            } else if (state.is(Blocks.WOOL.black())) {
                replaceNotePlaceholder(level, pos, task, random);
            }
        }

        // Cores are placed only after the scan, so the first usableCoreCount placeholders in scan
        // order become usable. With 5 placeholders and a partial task, 5 / 2 = 2, so indexes 0 and
        // 1 are usable and the other three become unusable, unclogged cores.
        int usableCoreCount = task.availableCoreCount(corePlaceholders.size());
        for (int i = 0; i < corePlaceholders.size(); i++) {
            BlockPos pos = corePlaceholders.get(i);
            // A task with no core turns every placeholder into air, yet the returned list still
            // holds those positions, so totalCoreCount equals the placeholder count.
            if (task.taskType().missingCore()) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                continue;
            }

            boolean usableForTask = i < usableCoreCount;
            // Only usable cores can be clogged, which matches cloggedCoreCount.
            boolean clogged = usableForTask && task.taskType().cloggedCores();
            level.setBlock(pos, FunnyPotionBlocks.TOILET_CORE.get().defaultBlockState()
                    .setValue(ToiletCoreBlock.CLOGGED, clogged), 3);
            // The block entity records usability, which the block state does not hold, and repeats
            // the clogged value.
            if (level.getBlockEntity(pos) instanceof ToiletCoreBlockEntity core) {
                core.setUsableForTask(usableForTask);
                core.setClogged(clogged);
            }
        }
        return corePlaceholders;
    }

    private static void replaceNotePlaceholder(ServerLevel level, BlockPos pos, ToiletTask task, RandomSource random) {
        // Tasks without a note chest get air where the black wool was.
        if (!task.shouldPlaceEmergencyNoteChest()) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            return;
        }

        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            ItemStack note = new ItemStack(Items.PAPER);
            // The paper's name is a translatable component, so its text is resolved where it is
            // displayed.
            note.set(DataComponents.CUSTOM_NAME, Component.translatable(selectNote(task, random)));
            chest.setItem(0, note);
            // setChanged marks the chest so the inserted note is saved.
            chest.setChanged();
        }
    }

    private static String selectNote(ToiletTask task, RandomSource random) {
        String[] notes;
        // The order sets priority: a sky task always gets a sky note even when it also has
        // monsters or no core, and monster notes outrank the missing-core note.
        if (task.locationType() == ToiletLocationType.SKY) {
            notes = PAPER_SKY;
        } else if (task.taskType().spawnMonstersWhileUsing() || task.taskType().initialMonsters()) {
            notes = PAPER_MONSTER;
        } else if (task.taskType().missingCore()) {
            notes = PAPER_FAKE;
        } else {
            notes = PAPER_NORMAL;
        }
        return notes[random.nextInt(notes.length)];
    }

    public record ToiletTask(
            ToiletVariant variant,
            ToiletTaskType taskType,
            ToiletLocationType locationType
    ) {
        /**
         * Examples: with partial usable cores, 5 gives 2, 3 gives 1, 2 gives 1, and a lone core
         * stays usable. Without partial usable cores every core is usable, and a missing-core task
         * or a count of 0 or less gives 0.
         */
        public int availableCoreCount(int totalCoreCount) {
            if (taskType.missingCore() || totalCoreCount <= 0) {
                return 0;
            }
            if (taskType.partialUsableCores() && totalCoreCount != 1) {
                return Math.max(1, totalCoreCount / 2);
            }
            return totalCoreCount;
        }

        public int cloggedCoreCount(int totalCoreCount) {
            // When the task type clogs cores, the clogged cores are exactly the usable ones, so
            // this returns availableCoreCount; otherwise it returns 0.
            if (taskType.missingCore() || !taskType.cloggedCores()) {
                return 0;
            }
            return availableCoreCount(totalCoreCount);
        }

        public boolean shouldPlaceEmergencyNoteChest() {
            return taskType.emergencyNoteChest();
        }
    }

    /**
     * Result of a successful placement; availableCoreCount and cloggedCoreCount are derived from
     * totalCoreCount by the task's rules.
     */
    public record PlacedToilet(
            BoundingBox bounds,
            Vec3i center,
            int totalCoreCount,
            int availableCoreCount,
            int cloggedCoreCount
    ) {
    }
}
