/*
 * Runs a table block whose block entity keeps a list of single-item layers. A main-hand item other
 * than shears or the table itself adds one copy as a layer, and shears take a layer back to the
 * player. With an empty main hand, a bowl, arrow or iron spear in the off hand bundles all layers
 * into the matching layered stack item and empties the table. Breaking the table in survival, or
 * an explosion that destroys it, drops the remaining layers as a plain layered stack item. The
 * server does all changes, while the client returns SUCCESS early to predict the result.
 */
package org.syviro.funnypotion.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.block.entity.LayeredStackTableBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.custom.LayeredStackItem;

/**
 * Interactive table block for building and retrieving LayeredStackItem contents.
 */
public class LayeredStackTableBlock extends BaseEntityBlock {
    /**
     * The block has no state properties, so a codec built from the block properties alone is
     * enough.
     */
    private static final MapCodec<LayeredStackTableBlock> CODEC = simpleCodec(LayeredStackTableBlock::new);

    public LayeredStackTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LayeredStackTableBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof LayeredStackTableBlockEntity table)) {
            return InteractionResult.PASS;
        }

        // Shears are checked first so they take a layer off instead of being added as one.
        if (itemStack.is(Items.SHEARS)) {
            return tryPop(level, pos, state, player, table, itemStack, hand);
        }

        // TRY_WITH_EMPTY_HAND makes the game try useWithoutItem next, which is how off-hand
        // bundling is reached. If that passes, the held item's own use runs, so holding a table
        // can still place one.
        if (itemStack.isEmpty() || itemStack.is(this.asItem())) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        // A full table fails on both sides, and the held item is kept.
        if (table.isFull()) {
            return InteractionResult.FAIL;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Only one item is layered, copied with its components; the held stack is not reduced
        // until addLayer accepts the copy.
        ItemStack layer = itemStack.copyWithCount(1);
        // If the table refuses the layer, nothing is consumed.
        if (!table.addLayer(layer)) {
            return InteractionResult.FAIL;
        }

        if (!player.getAbilities().instabuild) {
            itemStack.shrink(1);
        }

        // Adding plays the block's place sound, while removing or bundling plays its hit sound.
        playTableInteractionSound(level, pos, state, player, true);

        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof LayeredStackTableBlockEntity table)) {
            return InteractionResult.PASS;
        }

        // This runs with an empty main hand, and the off-hand item picks which bundle item is
        // made. Any other off-hand item passes.
        ItemStack offhandItem = player.getOffhandItem();
        if (offhandItem.is(Items.BOWL)) {
            return tryBundle(level, pos, state, player, table, offhandItem, FunnyPotionItems.FOOD_LAYERED_STACK_ITEM.get());
        }
        if (offhandItem.is(Items.ARROW)) {
            return tryBundle(level, pos, state, player, table, offhandItem, FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get());
        }
        if (offhandItem.is(Items.IRON_SPEAR)) {
            return tryBundle(level, pos, state, player, table, offhandItem, FunnyPotionItems.SPEAR_LAYERED_STACK_ITEM.get());
        }

        return InteractionResult.PASS;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack destroyedWith) {
        // Creative breaks drop no layers. Otherwise the layers go into a plain layered stack item
        // popped at the table's position before super handles the block's own drops. The passed
        // block entity is used because the block may already be gone from the level.
        if (!player.isCreative() && blockEntity instanceof LayeredStackTableBlockEntity table && table.hasLayers()) {
            ItemStack stack = new ItemStack(FunnyPotionItems.LAYERED_STACK_ITEM.get());
            LayeredStackItem.setLayers(stack, table.getLayers());
            popResource(level, pos, stack);
        }
        super.playerDestroy(level, player, pos, state, blockEntity, destroyedWith);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Explosions that destroy the block keep the layers too, whatever caused them. They are handed
        // to onHit before super handles the block's own drops.
        if (explosion.getBlockInteraction() != Explosion.BlockInteraction.TRIGGER_BLOCK
                && blockEntity instanceof LayeredStackTableBlockEntity table && table.hasLayers()) {
            ItemStack stack = new ItemStack(FunnyPotionItems.LAYERED_STACK_ITEM.get());
            LayeredStackItem.setLayers(stack, table.getLayers());
            onHit.accept(stack, pos);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    private InteractionResult tryBundle(Level level, BlockPos pos, BlockState state, Player player, LayeredStackTableBlockEntity table, ItemStack triggerStack, Item bundleItem) {
        // An empty table passes, so the bowl, arrow or spear is not used up.
        if (!table.hasLayers()) {
            return InteractionResult.PASS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        ItemStack result = new ItemStack(bundleItem);
        // The layers are read into the result before the table is cleared; clearing first would
        // give an empty bundle.
        LayeredStackItem.setLayers(result, table.getLayers());
        table.setLayers(List.of());

        if (!player.getInventory().add(result)) {
            player.drop(result, false);
        }

        if (!player.getAbilities().instabuild) {
            // Each bundle uses one trigger item from the off hand, except in creative.
            triggerStack.shrink(1);
        }

        playTableInteractionSound(level, pos, state, player, false);

        return InteractionResult.SUCCESS;
    }

    private InteractionResult tryPop(Level level, BlockPos pos, BlockState state, Player player, LayeredStackTableBlockEntity table, ItemStack heldStack, InteractionHand hand) {
        // An empty table passes, so the shears take no damage.
        if (table.getLayers().isEmpty()) {
            return InteractionResult.PASS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // An empty pop result also passes, and then neither the player nor the shears are
        // affected.
        ItemStack popped = table.popLayer();
        if (popped.isEmpty()) {
            return InteractionResult.PASS;
        }

        if (!player.getInventory().add(popped)) {
            player.drop(popped, false);
        }

        if (!player.getAbilities().instabuild) {
            // The shears take one damage in the slot of the hand used, which is always the main
            // hand here.
            heldStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
        }

        playTableInteractionSound(level, pos, state, player, false);

        return InteractionResult.SUCCESS;
    }

    private void playTableInteractionSound(Level level, BlockPos pos, BlockState state, Player player, boolean isAddAction) {
        // The sound comes from the block's own sound type, looked up with the player as context.
        SoundType soundType = state.getSoundType(level, pos, player);
        SoundEvent soundEvent = isAddAction ? soundType.getPlaceSound() : soundType.getHitSound();
        // A null player here means every nearby player hears the sound, including the one who
        // acted.
        level.playSound(null, pos, soundEvent, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
