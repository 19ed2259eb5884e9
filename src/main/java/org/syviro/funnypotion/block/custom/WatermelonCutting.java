/*
 * Holds static helpers that map a block state to a WatermelonType and cut that watermelon into
 * halves or pieces. Each cutting method first checks the given state and returns false when it
 * does not qualify. On the server it then releases any item stored in a hollow watermelon and
 * reads the block again, because that release can change it. The cut goes ahead only if the block
 * is still a suitable watermelon. The method returns true in every other case, including the
 * client, where nothing changes. Half states are built facing away from the actor.
 */
package org.syviro.funnypotion.block.custom;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;

public final class WatermelonCutting {
    private WatermelonCutting() {
    }

    /**
     * Scans the four types in declaration order and compares block identity, resolving each
     * supplier on every call. Any other block gives an empty Optional.
     */
    public static Optional<WatermelonType> typeFor(BlockState state) {
        Block block = state.getBlock();
        for (WatermelonType type : WatermelonType.values()) {
            if (block == type.block.get()) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }

    public static boolean isWatermelon(BlockState state) {
        return typeFor(state).isPresent();
    }

    /**
     * A state without the HALF property counts as not half, so non-watermelon blocks give false
     * here rather than throwing.
     */
    public static boolean isHalf(BlockState state) {
        return state.hasProperty(WatermelonBlock.HALF) && state.getValue(WatermelonBlock.HALF);
    }

    /**
     * Cut a full watermelon in half, dropping one matching half item at the
     * watermelon position. The cut side of the remaining block is turned toward the actor.
     */
    public static boolean splitFullAndDropHalf(Level level, BlockPos pos, BlockState state, @Nullable Entity actor) {
        // False means no cut was possible: the block is not a watermelon or is already a half.
        Optional<WatermelonType> type = typeFor(state);
        if (type.isEmpty() || isHalf(state)) {
            return false;
        }

        if (!level.isClientSide()) {
            // Runs before the state is read again, because releasing the stored item may replace
            // or remove the block.
            popStoredItemIfHollow(level, pos, actor);

            BlockState currentState = level.getBlockState(pos);
            type = typeFor(currentState);
            // The block changed during the release, so nothing is cut, but the call still reports
            // it was handled.
            if (type.isEmpty() || isHalf(currentState)) {
                return true;
            }

            BlockState halfState = createHalfStateFacingActor(currentState, pos, actor);
            level.setBlock(pos, halfState, Block.UPDATE_ALL_IMMEDIATE);
            // For RIPE this drops one WATERMELON_RIPE_HALF item at the block position.
            Block.popResource(level, pos, new ItemStack(type.get().halfItem.get()));
            // The actor is passed to the sound lookup only when it is a Player, otherwise null.
            playPlaceSound(level, pos, halfState, actor instanceof Player player ? player : null);
        }

        return true;
    }

    /**
     * Cut a full watermelon in half, dropping a configurable number of this
     * watermelon's piece item.
     */
    public static boolean splitFullAndDropPieces(Level level, BlockPos pos, BlockState state,
                                                 @Nullable Entity actor, int count) {
        // Same flow as splitFullAndDropHalf, but drops the type's piece item instead of a half.
        // For example, count 3 on RIPE gives one stack of three WATERMELON_RIPE_SLICE, and on
        // HOLLOW three WATERMELON_PEEL.
        Optional<WatermelonType> type = typeFor(state);
        if (type.isEmpty() || isHalf(state)) {
            return false;
        }

        if (!level.isClientSide()) {
            popStoredItemIfHollow(level, pos, actor);

            BlockState currentState = level.getBlockState(pos);
            type = typeFor(currentState);
            if (type.isEmpty() || isHalf(currentState)) {
                return true;
            }

            BlockState halfState = createHalfStateFacingActor(currentState, pos, actor);
            level.setBlock(pos, halfState, Block.UPDATE_ALL_IMMEDIATE);
            // The count is used unchecked. A count of zero makes an empty ItemStack.
            Block.popResource(level, pos, new ItemStack(type.get().pieceItem.get(), count));
            playPlaceSound(level, pos, halfState, actor instanceof Player player ? player : null);
        }

        return true;
    }

    /**
     * Destroy a watermelon and shatter its remaining shell into piece items.
     * Half blocks use the provided half count; full blocks use the full count.
     */
    public static boolean destroyIntoPieces(Level level, BlockPos pos, BlockState state,
                                            @Nullable Entity actor, int fullCount, int halfCount) {
        // Unlike the split methods, halves are accepted here, and the count depends on the state
        // read after the stored item is released.
        Optional<WatermelonType> type = typeFor(state);
        if (type.isEmpty()) {
            return false;
        }

        if (!level.isClientSide()) {
            popStoredItemIfHollow(level, pos, actor);

            BlockState currentState = level.getBlockState(pos);
            type = typeFor(currentState);
            if (type.isEmpty()) {
                return true;
            }

            // For example, fullCount 6 and halfCount 3 on a half block drop three pieces.
            int count = isHalf(currentState) ? halfCount : fullCount;
            Block.popResource(level, pos, new ItemStack(type.get().pieceItem.get(), count));
            // The drop flag is false, so the only items dropped are the pieces popped above.
            level.destroyBlock(pos, false, actor, 512);
        }

        return true;
    }

    public static void popStoredItemIfHollow(Level level, BlockPos pos) {
        popStoredItemIfHollow(level, pos, null);
    }

    /**
     * Does nothing unless the block entity at pos is a HollowWatermelonBlockEntity.
     */
    public static void popStoredItemIfHollow(Level level, BlockPos pos, @Nullable Entity actor) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof HollowWatermelonBlockEntity hollow) {
            HollowWatermelonBlock.triggerStoredItemOnBreak(level, pos, hollow, actor);
        }
    }

    /**
     * Volume is (v + 1) / 2 and pitch is p * 0.8. A sound type with volume 1.0 and pitch 1.0 plays
     * at 1.0 and 0.8.
     */
    private static void playPlaceSound(Level level, BlockPos pos, BlockState state, @Nullable Player player) {
        SoundType soundType = state.getSoundType(level, pos, player);
        level.playSound(null, pos, soundType.getPlaceSound(), SoundSource.BLOCKS,
                (soundType.getVolume() + 1.0F) / 2.0F, soundType.getPitch() * 0.8F);
    }

    /**
     * FACING is set opposite to the direction from the block to the actor. An actor east of the
     * block gives innerFace EAST, so FACING becomes WEST. With no actor, an existing FACING is
     * kept unchanged, and without one the result is FACING NORTH.
     */
    private static BlockState createHalfStateFacingActor(BlockState state, BlockPos pos, @Nullable Entity actor) {
        Direction innerFace = getDirectionFromBlockToActor(pos, actor);
        if (innerFace == null) {
            innerFace = state.hasProperty(WatermelonBlock.FACING)
                    ? state.getValue(WatermelonBlock.FACING).getOpposite()
                    : Direction.SOUTH;
        }
        return state.setValue(WatermelonBlock.HALF, true)
                .setValue(WatermelonBlock.FACING, innerFace.getOpposite());
    }

    /**
     * Measures from the block centre on the horizontal plane, and the larger axis decides. For dx
     * -2, dz 1 the result is WEST. Equal magnitudes go to the X axis, so dx 1, dz 1 gives EAST.
     */
    private static @Nullable Direction getDirectionFromBlockToActor(BlockPos pos, @Nullable Entity actor) {
        if (actor == null) {
            return null;
        }

        double dx = actor.getX() - (pos.getX() + 0.5);
        double dz = actor.getZ() - (pos.getZ() + 0.5);
        if (Math.abs(dx) < 1.0E-4 && Math.abs(dz) < 1.0E-4) {
            // An actor almost exactly at the centre gives no usable offset, so the reverse of its
            // own horizontal facing is used instead.
            return actor.getDirection().getOpposite();
        }

        if (Math.abs(dx) >= Math.abs(dz)) {
            return dx < 0.0 ? Direction.WEST : Direction.EAST;
        }
        return dz < 0.0 ? Direction.NORTH : Direction.SOUTH;
    }

    /**
     * Each type links a block to its full, half and piece items. HOLLOW uses the peel as its piece
     * item.
     */
    public enum WatermelonType {
        RIPE(FunnyPotionBlocks.WATERMELON_RIPE, FunnyPotionItems.WATERMELON_RIPE,
                FunnyPotionItems.WATERMELON_RIPE_HALF, FunnyPotionItems.WATERMELON_RIPE_SLICE),
        RAW(FunnyPotionBlocks.WATERMELON_RAW, FunnyPotionItems.WATERMELON_RAW,
                FunnyPotionItems.WATERMELON_RAW_HALF, FunnyPotionItems.WATERMELON_RAW_SLICE),
        GOLDEN(FunnyPotionBlocks.WATERMELON_GOLDEN, FunnyPotionItems.WATERMELON_GOLDEN,
                FunnyPotionItems.WATERMELON_GOLDEN_HALF, FunnyPotionItems.WATERMELON_GOLDEN_SLICE),
        HOLLOW(FunnyPotionBlocks.WATERMELON_HOLLOW, FunnyPotionItems.WATERMELON_HOLLOW,
                FunnyPotionItems.WATERMELON_HOLLOW_HALF, FunnyPotionItems.WATERMELON_PEEL);

        /**
         * Kept as suppliers and resolved with get() on each use, not when the enum is initialised.
         */
        private final Supplier<? extends Block> block;
        private final Supplier<? extends Item> fullItem;
        private final Supplier<? extends Item> halfItem;
        private final Supplier<? extends Item> pieceItem;

        WatermelonType(Supplier<? extends Block> block,
                       Supplier<? extends Item> fullItem,
                       Supplier<? extends Item> halfItem,
                       Supplier<? extends Item> pieceItem) {
            this.block = block;
            this.fullItem = fullItem;
            this.halfItem = halfItem;
            this.pieceItem = pieceItem;
        }

        public Item getFullItem() {
            return fullItem.get();
        }

        public Item getHalfItem() {
            return halfItem.get();
        }

        public Item getPieceItem() {
            return pieceItem.get();
        }
    }
}
