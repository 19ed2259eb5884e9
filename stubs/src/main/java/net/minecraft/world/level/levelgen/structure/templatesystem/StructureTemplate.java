// Stand-in for Minecraft's StructureTemplate: a saved box of blocks (size, palette, blocks) read from NBT and placed into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private Vec3i size = Vec3i.ZERO;
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    /** One block of the template: its position (in the template, or in the world once placed), state and block-entity data. */
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }

    public Vec3i getSize() {
        return size;
    }

    /** Reads the saved form: "size" [x, y, z], "palette" of {Name, Properties}, "blocks" of {pos, state, nbt}. */
    public void load(CompoundTag tag) {
        ListTag sizeTag = tag.getListOrEmpty("size");
        size = new Vec3i(sizeTag.getIntOr(0, 0), sizeTag.getIntOr(1, 0), sizeTag.getIntOr(2, 0));
        List<BlockState> palette = new ArrayList<>();
        // Only the single "palette" list is read; the game's template also reads a "palettes" list
        // of alternatives and an "entities" list.
        ListTag paletteTag = tag.getListOrEmpty("palette");
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(readState(paletteTag.getCompoundOrEmpty(i)));
        }
        blocks.clear();
        ListTag blocksTag = tag.getListOrEmpty("blocks");
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag entry = blocksTag.getCompoundOrEmpty(i);
            ListTag pos = entry.getListOrEmpty("pos");
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getIntOr(0, 0), pos.getIntOr(1, 0), pos.getIntOr(2, 0)),
                palette.get(entry.getIntOr("state", 0)), entry.getCompound("nbt").orElse(null)));
        }
    }

    private static BlockState readState(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(tag.getStringOr("Name", "minecraft:air"))).orElse(Blocks.AIR);
        BlockState state = block.defaultBlockState();
        CompoundTag properties = tag.getCompoundOrEmpty("Properties");
        for (String name : properties.keySet()) {
            Property<?> property = block.getStateDefinition().getProperty(name);
            if (property != null) {
                state = withValue(state, property, properties.getStringOr(name, ""));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    /** Where a template position lands: mirrored, then turned about the template's corner, then moved to the origin. */
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        // Always turns about template position 0,0,0, since these settings carry no pivot; the
        // game's settings have a pivot, which defaults to 0,0,0.
        int x = settings.getMirror() == Mirror.FRONT_BACK ? -pos.getX() : pos.getX();
        int z = settings.getMirror() == Mirror.LEFT_RIGHT ? -pos.getZ() : pos.getZ();
        return switch (settings.getRotation()) {
            case NONE -> new BlockPos(x, pos.getY(), z);
            case CLOCKWISE_90 -> new BlockPos(-z, pos.getY(), x);
            case CLOCKWISE_180 -> new BlockPos(-x, pos.getY(), -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, pos.getY(), -x);
        };
    }

    /** The template's blocks of that kind, at their world positions for the origin. */
    public List<StructureBlockInfo> filterBlocks(BlockPos origin, StructurePlaceSettings settings, Block block, boolean relativePosition) {
        List<StructureBlockInfo> out = new ArrayList<>();
        for (StructureBlockInfo info : blocks) {
            if (info.state().is(block)) {
                BlockPos pos = relativePosition ? calculateRelativePosition(settings, info.pos()).offset(origin) : info.pos();
                out.add(new StructureBlockInfo(pos, info.state(), info.nbt()));
            }
        }
        return out;
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos origin) {
        BlockPos far = calculateRelativePosition(settings, new BlockPos(size.getX() - 1, size.getY() - 1, size.getZ() - 1));
        return BoundingBox.fromCorners(origin, far.offset(origin));
    }

    /** Places every block the processors keep at origin + its turned position; false for an empty template. */
    public boolean placeInWorld(ServerLevelAccessor accessor, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        ServerLevel level = accessor.getLevel();
        for (StructureBlockInfo info : blocks) {
            StructureBlockInfo placed = new StructureBlockInfo(calculateRelativePosition(settings, info.pos()).offset(origin), info.state(), info.nbt());
            for (StructureProcessor processor : settings.getProcessors()) {
                placed = placed == null ? null : processor.processBlock(level, origin, pivot, info, placed, settings);
            }
            if (placed != null) {
                // The state is set as saved; the game's placement also mirrors and rotates each
                // state and places the template's entities, which this stub never keeps.
                level.setBlock(placed.pos(), placed.state(), flags);
                if (placed.nbt() != null && level.getBlockEntity(placed.pos()) != null) {
                    level.getBlockEntity(placed.pos()).loadFrom(placed.nbt());
                }
            }
        }
        return true;
    }
}
