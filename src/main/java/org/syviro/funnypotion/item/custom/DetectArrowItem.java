/*
 * Ammunition item that makes bows and dispensers launch a DetectArrow instead of a vanilla arrow.
 */
package org.syviro.funnypotion.item.custom;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.entity.projectile.DetectArrow;

/**
 * 探测箭的弹药物品
 */
public class DetectArrowItem extends ArrowItem {
    public DetectArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter, @Nullable ItemStack firedFromWeapon) {
        // A one-item copy of the ammo travels with the arrow along with the firing weapon, which
        // may be null, so the arrow keeps the item it came from.
        return new DetectArrow(level, shooter, stack.copyWithCount(1), firedFromWeapon);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        // The dispenser path places the arrow at the given point with no shooter and no weapon;
        // the facing direction is not used.
        DetectArrow detectarrow = new DetectArrow(level, pos.x(), pos.y(), pos.z(), stack.copyWithCount(1), null);
        // Arrows launched this way can never be picked back up as items.
        detectarrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        return detectarrow;
    }
}
