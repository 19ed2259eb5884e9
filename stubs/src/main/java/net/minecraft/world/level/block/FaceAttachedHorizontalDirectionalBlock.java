// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock: a block placed on the face it was clicked on, facing sideways.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class FaceAttachedHorizontalDirectionalBlock extends Block {
    public static final EnumProperty<AttachFace> FACE = BlockStateProperties.ATTACH_FACE;

    protected FaceAttachedHorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected abstract MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec();

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Minecraft tries the player's nearest looking directions in turn and keeps the first
        // state that can survive; this stub uses only the clicked face and never checks for
        // support.
        Direction face = context.getClickedFace();
        AttachFace attach = face == Direction.UP ? AttachFace.FLOOR : face == Direction.DOWN ? AttachFace.CEILING : AttachFace.WALL;
        Direction facing = attach == AttachFace.WALL ? face : context.getHorizontalDirection();
        return defaultBlockState().setValue(FACE, attach).setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
    }
}
