/*
 * Runs an ice bee nest block whose block state holds a horizontal facing and a honey level from 0
 * to 5, while the stored items live in an IceBeehiveBlockEntity that only the server ticks. A
 * main-hand glass bottle pays out only at level 5: it gives an ice honey bottle, clears the stored
 * items and resets the level to 0. Main-hand shears instead eject one stored item from the front
 * face and lower the level by one. State and inventory changes happen only on the server, and the
 * client just reports the interaction as handled.
 */
package org.syviro.funnypotion.block.custom;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.block.entity.IceBeehiveBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;

/**
 * Ice Bee Nest block with honey collection and shears interaction
 */
public class IceBeehiveBlock extends BaseEntityBlock {
    public static final MapCodec<IceBeehiveBlock> CODEC = simpleCodec(IceBeehiveBlock::new);
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Level 5 is the full value that the bottle handler checks for. Shears lower the level one
     * step at a time, down to 0.
     */
    public static final IntegerProperty HONEY_LEVEL = IntegerProperty.create("honey_level", 0, 5);

    public IceBeehiveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north with no honey.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HONEY_LEVEL, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the setValue calls in the constructor would
        // throw for an unknown property.
        builder.add(FACING, HONEY_LEVEL);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new IceBeehiveBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no ticker on the client. createTickerHelper returns null unless the type
        // matches the mod's registered nest type, so only that block entity gets serverTick.
        return level.isClientSide() ? null
                : createTickerHelper(type, FunnyPotionBlockEntities.ICE_BEE_NEST_BLOCK_ENTITY.get(), IceBeehiveBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Off-hand uses pass, so only the main-hand item drives the nest.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        // If the block entity is missing or of another type, the click passes without effect.
        if (!(blockEntity instanceof IceBeehiveBlockEntity beehive)) {
            return InteractionResult.PASS;
        }

        // 玻璃瓶收集蜂蜜
        if (itemStack.is(Items.GLASS_BOTTLE)) {
            return handleGlassBottle(itemStack, state, level, pos, player, beehive);
        }

        // 剪刀取物品
        if (itemStack.is(Items.SHEARS)) {
            return handleShears(itemStack, state, level, pos, player, beehive);
        }

        return InteractionResult.PASS;
    }

    private InteractionResult handleGlassBottle(ItemStack bottleStack, BlockState state, Level level,
                                                BlockPos pos, Player player, IceBeehiveBlockEntity beehive) {
        // The level comes from the block state passed in, not from the block entity.
        int honeyLevel = state.getValue(HONEY_LEVEL);

        // Below full the bottle is kept and nothing changes; both sides still return SUCCESS, so
        // the click is used up. For example, at level 4 the player only sees the not-full message.
        if (honeyLevel < 5) {
            if (level.isClientSide()) {
                player.sendSystemMessage(
                        Component.translatable("message.funnypotion.ice_bee_nest.not_full")
                );
            }
            return InteractionResult.SUCCESS;
        }

        if (!level.isClientSide()) {
            ItemStack honeyBottle = new ItemStack(FunnyPotionItems.ICE_HONEY_BOTTLE.get());

            // Creative players keep their bottle.
            if (!player.getAbilities().instabuild) {
                bottleStack.shrink(1);
            }

            // If the inventory has no room, the honey bottle is dropped at the player instead.
            if (!player.getInventory().add(honeyBottle)) {
                player.drop(honeyBottle, false);
            }

            // A full harvest empties both the items and the level, so later shears pass because
            // the level check fails at 0.
            beehive.clearStoredItems();
            // UPDATE_ALL notifies neighbours and sends the new level to clients.
            level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        }

        return InteractionResult.SUCCESS;
    }

    private InteractionResult handleShears(ItemStack shearsStack, BlockState state, Level level,
                                           BlockPos pos, Player player, IceBeehiveBlockEntity beehive) {
        int honeyLevel = state.getValue(HONEY_LEVEL);

        // Shears need both a positive level and at least one stored item; otherwise PASS lets
        // other handling run.
        if (honeyLevel <= 0 || beehive.getStoredItems().isEmpty()) {
            return InteractionResult.PASS;
        }

        if (!level.isClientSide()) {
            ItemStack poppedItem = beehive.popRandomItem();
            // If nothing comes out, the level and the shears stay unchanged, yet SUCCESS is still
            // returned.
            if (!poppedItem.isEmpty()) {
                Direction facing = state.getValue(FACING);
                // The item spawns in the block in front of the nest. For example, a nest at (10,
                // 64, 10) facing east drops it into (11, 64, 10).
                popResource(level, pos.relative(facing), poppedItem);

                // Each successful shear lowers the level by one, for example from 3 to 2,
                // regardless of how many items remain stored.
                level.setBlock(pos, state.setValue(HONEY_LEVEL, honeyLevel - 1), Block.UPDATE_ALL);

                if (!player.getAbilities().instabuild) {
                    // The shears lose one durability from the main-hand slot and break at zero,
                    // except in creative.
                    shearsStack.hurtAndBreak(1, player, InteractionHand.MAIN_HAND.asEquipmentSlot());
                }

                level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * A fixed value of 3, not tied to any state property.
     */
    public static int getMaxOccupants() {
        return 3;
    }
}
