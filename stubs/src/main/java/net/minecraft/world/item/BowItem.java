// Stand-in for Minecraft's BowItem: the vanilla bow: drawn while use is held, it shoots the first item of the inventory in the tag minecraft:arrows when released.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    private static ItemStack ammo(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(ItemTags.ARROWS)) {
                return player.getInventory().getItem(i);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (ammo(player).isEmpty()) {
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    /** Released after t ticks of drawing: power ((t/20)^2 + 2 t/20) / 3, at most 1; under 0.1 nothing flies. The arrow flies at 3 x power. */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        float t = (getUseDuration(stack, entity) - timeLeft) / 20.0F;
        float power = Math.min((t * t + t * 2.0F) / 3.0F, 1.0F);
        if (!(entity instanceof Player player) || power < 0.1F || ammo(player).isEmpty() || level.isClientSide()) {
            return false;
        }
        ItemStack ammo = ammo(player);
        AbstractArrow arrow = ((ArrowItem) ammo.getItem()).createArrow(level, ammo, player, stack);
        arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
        level.addFreshEntity(arrow);
        ammo.shrink(1);
        stack.hurtAndBreak(1, player, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        return true;
    }
}
