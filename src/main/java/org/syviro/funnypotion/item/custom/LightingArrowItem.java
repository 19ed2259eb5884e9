/*
 * Ammunition item that makes bows and dispensers launch a LightingArrow instead of a vanilla
 * arrow.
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

import org.syviro.funnypotion.entity.projectile.LightingArrow;

public class LightingArrowItem extends ArrowItem {
    public LightingArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon) {
        // The arrow gets a copy of exactly one ammo item and the weapon it was shot from, which
        // may be null.
        return new LightingArrow(level, shooter, ammo.copyWithCount(1), weapon);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack ammo, Direction direction) {
        // The dispenser path builds the arrow at the given coordinates with no owner or weapon,
        // and the direction argument is not used.
        LightingArrow lightingArrow = new LightingArrow(level, pos.x(), pos.y(), pos.z(), ammo.copyWithCount(1), null);
        // Dispensed lighting arrows can never be collected back into an inventory.
        lightingArrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        return lightingArrow;
    }
}
