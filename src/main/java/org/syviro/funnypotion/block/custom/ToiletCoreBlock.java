/*
 * Defines a directional block that owns a ToiletCoreBlockEntity and keeps a facing and a clogged
 * flag in its block state. The outline and collision shape is one of four shapes built once from
 * the facing. Placement takes its facing from the clicked face or the player's look. A right click
 * with the plunger asks the block entity to unclog. An empty-hand click reports the entity's use
 * availability for that player. Both handlers change nothing on the client and do their work and
 * send messages only on the server.
 */
package org.syviro.funnypotion.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.block.entity.ToiletCoreBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.theme.toilet.ToiletMessages;

public class ToiletCoreBlock extends BaseEntityBlock {
    /**
     * Registered in the state definition and set to false in the default state; nothing in this
     * class changes it afterwards.
     */
    public static final BooleanProperty CLOGGED = BooleanProperty.create("clogged");
    public static final EnumProperty<Direction> HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Built by simpleCodec, so the block is rebuilt from its Properties alone.
     */
    private static final MapCodec<ToiletCoreBlock> CODEC = simpleCodec(ToiletCoreBlock::new);

    /**
     * Boxes are in pixel units (0 to 16 per block) and are unioned with OR into one shape. get()
     * always has a value because the stream holds seventeen boxes. For NORTH the upright panel
     * sits at z 13 to 14, on the side opposite the facing.
     */
    private static final VoxelShape NORTH_SHAPE = Stream.of(
            Block.box(5, 5, 13, 11, 12, 14),
            Block.box(11, 5, 13, 12, 12, 14),
            Block.box(4, 5, 13, 5, 12, 14),
            Block.box(5, 12, 13, 11, 13, 14),
            Block.box(5, 0, 5, 11, 1, 11),
            Block.box(11, 1, 5, 12, 3, 11),
            Block.box(4, 1, 5, 5, 3, 11),
            Block.box(5, 1, 11, 11, 3, 12),
            Block.box(5, 1, 4, 11, 3, 5),
            Block.box(5, 3, 3, 11, 5, 4),
            Block.box(12, 3, 5, 13, 5, 11),
            Block.box(3, 3, 5, 4, 5, 11),
            Block.box(5, 3, 12, 11, 5, 13),
            Block.box(11, 3, 4, 12, 5, 5),
            Block.box(4, 3, 4, 5, 5, 5),
            Block.box(4, 3, 11, 5, 5, 12),
            Block.box(11, 3, 11, 12, 5, 12)
    ).reduce((first, second) -> Shapes.join(first, second, BooleanOp.OR)).get();

    /**
     * Same base ring as NORTH_SHAPE, with the upright panel moved to z 2 to 3, opposite a SOUTH
     * facing.
     */
    private static final VoxelShape SOUTH_SHAPE = Stream.of(
            Block.box(5, 5, 2, 11, 12, 3),
            Block.box(4, 5, 2, 5, 12, 3),
            Block.box(11, 5, 2, 12, 12, 3),
            Block.box(5, 12, 2, 11, 13, 3),
            Block.box(5, 0, 5, 11, 1, 11),
            Block.box(4, 1, 5, 5, 3, 11),
            Block.box(11, 1, 5, 12, 3, 11),
            Block.box(5, 1, 4, 11, 3, 5),
            Block.box(5, 1, 11, 11, 3, 12),
            Block.box(5, 3, 12, 11, 5, 13),
            Block.box(3, 3, 5, 4, 5, 11),
            Block.box(12, 3, 5, 13, 5, 11),
            Block.box(5, 3, 3, 11, 5, 4),
            Block.box(4, 3, 11, 5, 5, 12),
            Block.box(11, 3, 11, 12, 5, 12),
            Block.box(11, 3, 4, 12, 5, 5),
            Block.box(4, 3, 4, 5, 5, 5)
    ).reduce((first, second) -> Shapes.join(first, second, BooleanOp.OR)).get();

    /**
     * Panel at x 2 to 3, the west edge, opposite an EAST facing.
     */
    private static final VoxelShape EAST_SHAPE = Stream.of(
            Block.box(2, 5, 5, 3, 12, 11),
            Block.box(2, 5, 11, 3, 12, 12),
            Block.box(2, 5, 4, 3, 12, 5),
            Block.box(2, 12, 5, 3, 13, 11),
            Block.box(5, 0, 5, 11, 1, 11),
            Block.box(5, 1, 11, 11, 3, 12),
            Block.box(5, 1, 4, 11, 3, 5),
            Block.box(4, 1, 5, 5, 3, 11),
            Block.box(11, 1, 5, 12, 3, 11),
            Block.box(12, 3, 5, 13, 5, 11),
            Block.box(5, 3, 12, 11, 5, 13),
            Block.box(5, 3, 3, 11, 5, 4),
            Block.box(3, 3, 5, 4, 5, 11),
            Block.box(11, 3, 11, 12, 5, 12),
            Block.box(11, 3, 4, 12, 5, 5),
            Block.box(4, 3, 4, 5, 5, 5),
            Block.box(4, 3, 11, 5, 5, 12)
    ).reduce((first, second) -> Shapes.join(first, second, BooleanOp.OR)).get();

    /**
     * Panel at x 13 to 14, the east edge, opposite a WEST facing.
     */
    private static final VoxelShape WEST_SHAPE = Stream.of(
            Block.box(13, 5, 5, 14, 12, 11),
            Block.box(13, 5, 4, 14, 12, 5),
            Block.box(13, 5, 11, 14, 12, 12),
            Block.box(13, 12, 5, 14, 13, 11),
            Block.box(5, 0, 5, 11, 1, 11),
            Block.box(5, 1, 4, 11, 3, 5),
            Block.box(5, 1, 11, 11, 3, 12),
            Block.box(11, 1, 5, 12, 3, 11),
            Block.box(4, 1, 5, 5, 3, 11),
            Block.box(3, 3, 5, 4, 5, 11),
            Block.box(5, 3, 3, 11, 5, 4),
            Block.box(5, 3, 12, 11, 5, 13),
            Block.box(12, 3, 5, 13, 5, 11),
            Block.box(4, 3, 4, 5, 5, 5),
            Block.box(4, 3, 11, 5, 5, 12),
            Block.box(11, 3, 11, 12, 5, 12),
            Block.box(11, 3, 4, 12, 5, 5)
    ).reduce((first, second) -> Shapes.join(first, second, BooleanOp.OR)).get();

    /**
     * Both properties must be in the default state, or later setValue calls on defaultBlockState()
     * would have no value to replace.
     */
    public ToiletCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any()
                .setValue(CLOGGED, false)
                .setValue(HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ToiletCoreBlockEntity(pos, state);
    }

    /**
     * MODEL makes the block draw from its baked model rather than through the block entity alone.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeForState(state);
    }

    /**
     * Collision uses the same shape as the outline, so entities stand on and bump into the exact
     * toilet outline.
     */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeForState(state);
    }

    /**
     * A horizontal clicked face wins: clicking a block's SOUTH face gives facing NORTH, toward
     * that block. Clicking a top or bottom face falls through to the nearest horizontal look
     * direction, reversed so the block faces the player. The last line is a fallback with the same
     * reversal.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction clickedFace = context.getClickedFace();
        if (clickedFace.getAxis().isHorizontal()) {
            return this.defaultBlockState().setValue(HORIZONTAL_FACING, clickedFace.getOpposite());
        }
        for (Direction direction : context.getNearestLookingDirections()) {
            if (direction.getAxis().isHorizontal()) {
                return this.defaultBlockState().setValue(HORIZONTAL_FACING, direction.getOpposite());
            }
        }
        return this.defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Rotation and mirroring only turn the facing, so structures and templates keep the shape
     * aligned through shapeForState.
     */
    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(HORIZONTAL_FACING, rotation.rotate(state.getValue(HORIZONTAL_FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.setValue(HORIZONTAL_FACING, mirror.mirror(state.getValue(HORIZONTAL_FACING)));
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Any item other than the plunger gets the default item-on-block handling.
        if (!stack.is(FunnyPotionItems.PLUNGER.get())) {
            return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
        }

        // This check is made before the client check, so a missing block entity gives PASS on both
        // sides.
        if (!(level.getBlockEntity(pos) instanceof ToiletCoreBlockEntity core)) {
            return InteractionResult.PASS;
        }

        // The client reports success at once, and the unclogging runs only on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // A false result from unclog() leaves the block as it was and sends the not_clogged
        // message, yet the click still counts as handled.
        if (!core.unclog()) {
            if (player instanceof ServerPlayer serverPlayer) {
                ToiletMessages.action(serverPlayer, "message.funnypotion.toilet.not_clogged");
            }
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            ToiletMessages.success(serverPlayer, "message.funnypotion.toilet.unclogged");
            // A null player in playSound sends the sound to every nearby listener, the user
            // included. It plays only when the clicker is a ServerPlayer.
            level.playSound(null, pos, SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE,
                    SoundSource.BLOCKS, 0.75F, 1.2F);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Unlike useItemOn, the client check comes first here, so the client returns SUCCESS even when
     * no block entity is present.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.getBlockEntity(pos) instanceof ToiletCoreBlockEntity core)) {
            return InteractionResult.PASS;
        }

        // The switch has no default, so it must cover every availability constant. A new constant
        // will not compile without a case here. DISABLED and BUSY share one message.
        Component status = switch (core.getUseAvailability(player.getUUID(), level.getGameTime())) {
            case READY -> Component.translatable("message.funnypotion.toilet.core.available");
            case CLOGGED -> Component.translatable("message.funnypotion.toilet.core.clogged");
            case DISABLED, BUSY -> Component.translatable("message.funnypotion.toilet.core.unavailable");
        };
        if (player instanceof ServerPlayer serverPlayer) {
            ToiletMessages.chat(serverPlayer, status);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CLOGGED);
        builder.add(HORIZONTAL_FACING);
    }

    /**
     * HORIZONTAL_FACING holds only the four horizontal directions, so the default branch is
     * reached only by NORTH.
     */
    private static VoxelShape shapeForState(BlockState state) {
        return switch (state.getValue(HORIZONTAL_FACING)) {
            case SOUTH -> SOUTH_SHAPE;
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }
}
