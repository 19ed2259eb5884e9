/*
 * A small block that attaches to a floor, ceiling or wall, with a hit box hugging the surface it
 * sits on. Its state holds the parent's FACE and the horizontal FACING, and getShape picks one of
 * six boxes from the pair; rotate and mirror turn only FACING. Its codec is registered through
 * FunnyPotion.BLOCKS_REGISTRAR under explosive_block, and codec() reads it back through the
 * supplier.
 */
package org.syviro.funnypotion.block.custom;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.syviro.funnypotion.FunnyPotion;

public class ExplosiveClayBlock extends FaceAttachedHorizontalDirectionalBlock {
    /**
     * Built from block properties alone, so the codec carries nothing but the Properties passed to
     * the constructor.
     */
    public static final Supplier<MapCodec<ExplosiveClayBlock>> EXPLOSIVE_CLAY_CODEC =
            FunnyPotion.BLOCKS_REGISTRAR.register("explosive_block", () -> RecordCodecBuilder.mapCodec(instance -> instance.group(
                            BlockBehaviour.propertiesCodec()
                    ).apply(instance, ExplosiveClayBlock::new)
            ));


    /**
     * Same property object as BlockStateProperties.HORIZONTAL_FACING, so it only takes the four
     * horizontal values; UP and DOWN appear in getShape only to make the enum switch exhaustive.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ExplosiveClayBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults to a north-facing wall mount; setValue needs both properties in the state
        // definition.
        this.registerDefaultState(
                this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(FACE, AttachFace.WALL));
    }

    /**
     * Example: FACE=WALL with FACING=SOUTH returns WALL_SOUTH, whose z range of -1 to 2 lies along
     * the block's north edge. FLOOR and CEILING ignore FACING.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (((AttachFace) state.getValue(FACE))) {
            case FLOOR -> FLOOR;
            case WALL -> {
                // Wall shapes sit on the side opposite the facing direction
                yield switch (((Direction) state.getValue(FACING))) {
                    case EAST -> WALL_WEST;

                    case WEST -> WALL_EAST;

                    case SOUTH -> WALL_SOUTH;

                    case NORTH, UP, DOWN -> WALL_NORTH;
                };
            }
            case CEILING -> CEILING;
        };
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.add(FACING, FACE);
    }

    @Override
    public MapCodec<ExplosiveClayBlock> codec() {
        return EXPLOSIVE_CLAY_CODEC.get();
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Converts the mirror into the rotation it implies for the current facing, then applies it
        // through state.rotate, which lands in rotate above.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    /**
     * Each box is 4 pixels square across its surface and 3 deep, reaching 1 pixel past the block's
     * bounds (to -1 or 17).
     */
    protected static final VoxelShape CEILING = Block.box(6.0, 14.0, 6.0, 10.0, 17.0, 10.0);
    protected static final VoxelShape FLOOR = Block.box(6.0, -1.0, 6.0, 10.0, 2.0, 10.0);
    protected static final VoxelShape WALL_EAST = Block.box(14.0, 6.0, 6.0, 17.0, 10.0, 10.0);
    protected static final VoxelShape WALL_NORTH = Block.box(6.0, 6.0, 14.0, 10.0, 10.0, 17.0);
    protected static final VoxelShape WALL_SOUTH = Block.box(6.0, 6.0, -1.0, 10.0, 10.0, 2.0);
    protected static final VoxelShape WALL_WEST = Block.box(-1.0, 6.0, 6.0, 2.0, 10.0, 10.0);
}
