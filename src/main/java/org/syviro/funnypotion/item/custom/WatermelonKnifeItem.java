/*
 * A knife that cuts watermelon blocks and can be thrown as a ThrownKnifeEntity. Using it on a half
 * melon that is a HollowWatermelonBlock breaks that block into pieces; every other clicked block
 * goes to WatermelonCutting.splitFullAndDropHalf. A successful cut costs one durability on the
 * server. Throwing works like a trident: use starts an open-ended hold, and releaseUsing measures
 * the hold. After at least 10 ticks it spends durability and launches a knife carrying one item.
 * asProjectile builds the same entity from a position for launches through ProjectileItem.
 */
package org.syviro.funnypotion.item.custom;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.syviro.funnypotion.block.custom.HollowWatermelonBlock;
import org.syviro.funnypotion.block.custom.WatermelonCutting;
import org.syviro.funnypotion.entity.custom.ThrownKnifeEntity;

public class WatermelonKnifeItem extends Item implements ProjectileItem {
    /**
     * 10 ticks is half a second of holding.
     */
    private static final int MIN_THROW_TIME = 10;
    /**
     * timeLeft counts down from this large value, so the hold is effectively unbounded.
     */
    private static final int MAX_USE_DURATION = 72000;
    private static final float THROW_VELOCITY = 2.5F;
    private static final float THROW_INACCURACY = 1.0F;

    public WatermelonKnifeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockState clickedState = level.getBlockState(context.getClickedPos());
        boolean dropped = WatermelonCutting.isHalf(clickedState) && clickedState.getBlock() instanceof HollowWatermelonBlock
                ? WatermelonCutting.destroyIntoPieces(level, context.getClickedPos(), clickedState, context.getPlayer(), 8, 4)
                : WatermelonCutting.splitFullAndDropHalf(level, context.getClickedPos(), clickedState, context.getPlayer());

        // False from either cutting helper means nothing was cut, so vanilla handling continues.
        if (!dropped) {
            return InteractionResult.PASS;
        }

        ItemStack stack = context.getItemInHand();
        Player player = context.getPlayer();
        // Durability is spent only on the server and only when a player did the cutting.
        if (!level.isClientSide() && player != null) {
            stack.hurtAndBreak(1, player, context.getHand());
        }

        // The client returns SUCCESS and the server SUCCESS_SERVER.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack itemInHand = player.getItemInHand(hand);
        // Throwing costs one durability, so a knife that would break is refused before the hold
        // starts.
        if (itemInHand.nextDamageWillBreak()) {
            return InteractionResult.FAIL;
        }

        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        // Releasing at timeLeft 71985 gives 15 ticks and throws; releasing at 71995 gives 5 ticks
        // and does nothing.
        int useTicks = this.getUseDuration(stack, livingEntity) - timeLeft;
        if (useTicks < MIN_THROW_TIME || !(livingEntity instanceof Player player)) {
            return false;
        }

        // The use stat is recorded on both sides, before the server-only check.
        player.awardStat(Stats.ITEM_USED.get(this));
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }

        // use already refused a knife whose next damage would break it, so this only wears it.
        stack.hurtWithoutBreaking(1, player);
        // With infinite materials, a one-item copy flies and the held knife stays. Otherwise one
        // item leaves the hand and becomes the thrown stack.
        ItemStack thrownStack = player.hasInfiniteMaterials() ? stack.copyWithCount(1) : stack.consumeAndReturn(1, player);

        ThrownKnifeEntity knife = new ThrownKnifeEntity(serverLevel, player, thrownStack);
        // Creative throws are marked creative-only pickup, so survival players cannot gain an
        // extra knife from them.
        knife.pickup = player.hasInfiniteMaterials() ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
        knife.setBaseDamage(4.0D);
        // Launches along the player's look direction with no extra pitch offset, at speed 2.5 with
        // spread 1.0.
        knife.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_VELOCITY, THROW_INACCURACY);
        level.addFreshEntity(knife);
        level.playSound(null, knife.getOnPos(), SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS);
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAX_USE_DURATION;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.TRIDENT;
    }

    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack itemStack, Direction direction) {
        // No base damage is set here, unlike a hand throw, so the entity keeps its own default.
        ThrownKnifeEntity knife = new ThrownKnifeEntity(level, position.x(), position.y(), position.z(), itemStack.copyWithCount(1));
        knife.pickup = AbstractArrow.Pickup.ALLOWED;
        return knife;
    }
}
