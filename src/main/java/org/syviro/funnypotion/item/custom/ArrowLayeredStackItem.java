/*
 * Makes a layered stack usable as ammunition in three ways: held and released like a bow to throw
 * it by hand, fired from a weapon through createArrow, or launched with no shooter through
 * asProjectile. Each path builds an ArrowLayeredStackEntity that carries a one-item copy of the
 * stack, so the layers travel with the projectile. Each path also sets the entity's base damage
 * from LayeredStackCombat with a floor of 2. Only the hand throw spends the stack here, on the
 * server and after the entity is spawned. The tooltip reuses the layer preview from
 * LayeredStackItem.
 */
package org.syviro.funnypotion.item.custom;

import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.entity.custom.ArrowLayeredStackEntity;
import org.syviro.funnypotion.item.utils.LayeredStackCombat;

public class ArrowLayeredStackItem extends ArrowItem {
    /**
     * Minimum hold in ticks before a release throws anything; a shorter hold is ignored and the
     * stack is kept.
     */
    private static final int MIN_THROW_TIME = 10;
    /**
     * Reported use duration; it is so large that holding never finishes on its own, so
     * releaseUsing can measure the hold from the ticks left.
     */
    private static final int MAX_USE_DURATION = 72000;

    private static final float THROW_VELOCITY = 2.5F;
    private static final float THROW_INACCURACY = 1.0F;

    public ArrowLayeredStackItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only starts the hold; the throw happens in releaseUsing, so a tap without holding throws
        // nothing.
        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        // Ticks held are the fixed duration minus what remained: releasing with 71985 left gives
        // 72000 - 71985 = 15, which passes the 10-tick minimum.
        int useTicks = getUseDuration(stack, livingEntity) - timeLeft;
        if (useTicks < MIN_THROW_TIME) {
            return false;
        }

        if (!level.isClientSide()) {
            // A count-one copy goes into the entity, so the projectile holds a single item with
            // the same layers, apart from the stack left in hand.
            ArrowLayeredStackEntity arrow = new ArrowLayeredStackEntity(level, livingEntity, stack.copyWithCount(1), null);
            arrow.pickup = AbstractArrow.Pickup.ALLOWED;
            // Damage comes from the layers but is never below 2, even when the layers add little
            // or nothing.
            arrow.setBaseDamage(Math.max(2.0D, LayeredStackCombat.computeLayeredAttackDamage(stack)));
            arrow.shootFromRotation(livingEntity, livingEntity.getXRot(), livingEntity.getYRot(), 0.0F, THROW_VELOCITY, THROW_INACCURACY);
            level.addFreshEntity(arrow);
            level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(), SoundEvents.TRIDENT_THROW, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Players get the use stat and lose one item unless in creative mode; any other entity
            // always loses one.
            if (livingEntity instanceof Player player) {
                player.awardStat(Stats.ITEM_USED.get(this));
                if (!player.getAbilities().instabuild) {
                    stack.consume(1, player);
                }
            } else {
                stack.shrink(1);
            }
        }
        return false;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
        return MAX_USE_DURATION;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public void appendHoverText(ItemStack itemStack,
                                TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> builder,
                                TooltipFlag tooltipFlag) {
        LayeredStackItem.appendLayerPreviewTooltip(itemStack, builder);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack itemStack, LivingEntity livingEntity, @Nullable ItemStack firedFromWeapon) {
        // Path used when a weapon fires this item as ammunition; the weapon stack that fired it is
        // handed to the entity.
        ArrowLayeredStackEntity arrow = new ArrowLayeredStackEntity(level, livingEntity, itemStack.copyWithCount(1), firedFromWeapon);
        arrow.setBaseDamage(Math.max(2.0D, LayeredStackCombat.computeLayeredAttackDamage(itemStack)));
        return arrow;
    }

    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack itemStack, Direction direction) {
        // Launch path with no shooter, built at a world position rather than from an entity;
        // pickup is allowed, as for a hand throw.
        ArrowLayeredStackEntity arrow = new ArrowLayeredStackEntity(level, position.x(), position.y(), position.z(), itemStack.copyWithCount(1), null);
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        arrow.setBaseDamage(Math.max(2.0D, LayeredStackCombat.computeLayeredAttackDamage(itemStack)));
        return arrow;
    }
}
