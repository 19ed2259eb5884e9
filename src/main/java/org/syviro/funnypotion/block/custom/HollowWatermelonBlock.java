/*
 * Turns a watermelon into a one-item container backed by HollowWatermelonBlockEntity.
 * Right-clicking with most items swaps one of them in and drops whatever was held before; an empty
 * hand does nothing. When a player breaks the block or an explosion hits it,
 * triggerStoredItemOnBreak empties the entity and releases the item. Stored TNT explodes, an item
 * with a weapon component hurts nearby players and then drops, and anything else just drops.
 * popStoredItem is a separate public route that drops the item with a sound and no break effects.
 */
package org.syviro.funnypotion.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.custom.WatermelonHalfBlockItem;
import org.syviro.funnypotion.item.utils.LayeredStackCombat;

public class HollowWatermelonBlock extends WatermelonBlock implements EntityBlock {

    public static final MapCodec<HollowWatermelonBlock> CODEC = simpleCodec(HollowWatermelonBlock::new);

    public HollowWatermelonBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HollowWatermelonBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Off-hand clicks, empty hands and this block's own item skip the storage logic and go to
        // the parent.
        if (hand != InteractionHand.MAIN_HAND || itemStack.isEmpty() || itemStack.is(this.asItem())) {
            return super.useItemOn(itemStack, state, level, pos, player, hand, hitResult);
        }

        // PASS leaves the click unconsumed, so the held knife or matching half item gets its own
        // use instead of being stored.
        if (itemStack.is(FunnyPotionItems.KNIFE.get())) {
            return InteractionResult.PASS;
        }

        if (itemStack.getItem() instanceof WatermelonHalfBlockItem halfItem && halfItem.getBlock() == this) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof HollowWatermelonBlockEntity hollow) {
            // The client reports success without touching storage; the swap happens only on the
            // server.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // Swap in a single item and drop whatever was stored before
            ItemStack previous = hollow.getStoredItem();
            hollow.setStoredItem(itemStack.copyWithCount(1));

            if (!player.getAbilities().instabuild) {
                itemStack.shrink(1);
            }

            popItem(level, pos, previous);
            playInteractionSound(level, pos, state, player, true);
            return InteractionResult.SUCCESS;
        }

        return super.useItemOn(itemStack, state, level, pos, player, hand, hitResult);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        super.attack(state, level, pos, player);
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack destroyedWith) {
        // The breaking player becomes the source for the TNT explosion and for weapon damage.
        if (!level.isClientSide() && blockEntity instanceof HollowWatermelonBlockEntity hollow) {
            triggerStoredItemOnBreak(level, pos, hollow, player);
        }
        super.playerDestroy(level, player, pos, state, blockEntity, destroyedWith);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, java.util.function.BiConsumer<ItemStack, BlockPos> onHit) {
        // The block entity is looked up before super, which can remove the block and its entity.
        // The explosion's direct source entity may be null, and weapon damage then uses a generic
        // source.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof HollowWatermelonBlockEntity hollow) {
            triggerStoredItemOnBreak(level, pos, hollow, explosion.getDirectSourceEntity());
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    public static void triggerStoredItemOnBreak(Level level, BlockPos pos, HollowWatermelonBlockEntity hollow, @Nullable Entity source) {
        // Popping clears the storage before any effect runs. When stored TNT's own explosion
        // reaches this block through onExplosionHit, the storage is already empty and the method
        // returns here instead of exploding again.
        ItemStack stored = hollow.popStoredItem();
        if (stored.isEmpty()) {
            return;
        }

        // Stored TNT detonates instead of dropping
        if (stored.is(Items.TNT)) {
            if (!level.isClientSide()) {
                // Power 4 at the block centre; the TNT is consumed and not dropped.
                level.explode(source, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 4.0F, Level.ExplosionInteraction.TNT);
            }
            return;
        }

        // Only the server damages players, and the weapon still drops afterwards.
        if (level instanceof ServerLevel serverLevel && stored.has(net.minecraft.core.component.DataComponents.WEAPON)) {
            hurtNearbyPlayersWithStoredWeapon(serverLevel, pos, stored, source);
        }

        popItem(level, pos, stored);
    }

    /**
     * Returns false when there is no hollow block entity at pos or it holds nothing; otherwise
     * drops the item and plays the hit sound.
     */
    public static boolean popStoredItem(Level level, BlockPos pos, BlockState state, Player player) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof HollowWatermelonBlockEntity hollow) {
            ItemStack stored = hollow.popStoredItem();
            if (stored.isEmpty()) {
                return false;
            }

            popItem(level, pos, stored);
            playInteractionSound(level, pos, state, player, false);
            return true;
        }
        return false;
    }

    private static void popItem(Level level, BlockPos pos, ItemStack stack) {
        // Skips empty stacks, so swapping into an empty melon drops nothing.
        if (!stack.isEmpty()) {
            popResource(level, pos, stack);
        }
    }

    private static void hurtNearbyPlayersWithStoredWeapon(ServerLevel level, BlockPos pos, ItemStack weaponStack, @Nullable Entity source) {
        // Hits count as the source's attack only when the source is a player; any other source, or
        // none, deals generic damage.
        var damageSource = source instanceof Player player
                ? level.damageSources().playerAttack(player)
                : level.damageSources().generic();

        float damage = computeStoredWeaponDamage(weaponStack);

        // AABB(pos) is the unit block grown by 3.5 on every side, an 8x8x8 box centred on it. Only
        // living players inside the box are hit, the breaker included.
        for (var target : level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(3.5D), LivingEntity::isAlive)) {
            target.hurtServer(level, damageSource, damage);

            if (weaponStack.isEmpty()) {
                continue;
            }

            // Potion effects and item hooks treat each target as both attacker and victim.
            PotionContents contents = weaponStack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            LayeredStackCombat.applyPotionEffects(level, contents, target, target);

            // Hooks run on a fresh copy for each target, so durability loss or other changes never
            // reach the stack that drops afterwards.
            ItemStack layerForHooks = weaponStack.copy();
            if (layerForHooks.hurtEnemy(target, target)) {
                layerForHooks.postHurtEnemy(target, target);
            }

            EnchantmentHelper.doPostAttackEffectsWithItemSource(
                    level,
                    target,
                    LayeredStackCombat.resolveDamageSource(target),
                    layerForHooks
            );
        }
    }

    private static float computeStoredWeaponDamage(ItemStack weaponStack) {
        // Adds the stack's main-hand attack damage modifiers to a base of 1.0, then clamps the
        // result to at least 1. Example: a single +5 add modifier gives 6.0, while a total of -3
        // gives -2, clamped to 1.0.
        double damage = weaponStack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
                .compute(Attributes.ATTACK_DAMAGE, 1.0D, EquipmentSlot.MAINHAND);
        return Math.max(1.0F, (float) damage);
    }

    private static void playInteractionSound(Level level, BlockPos pos, BlockState state, Player player, boolean isAddAction) {
        // Adding plays the place sound and removing plays the hit sound; a null player sends the
        // sound to everyone nearby, the clicker included.
        SoundType soundType = state.getSoundType(level, pos, player);
        SoundEvent sound = isAddAction ? soundType.getPlaceSound() : soundType.getHitSound();
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
    }
}
