// Stand-in for Minecraft's EnchantmentHelper: puts enchantments on items and runs the after-attack effects (fire aspect).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Books store their enchantments; other items are enchanted. */
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, enchantments);
    }

    /** After a hit with the weapon: fire aspect sets the target on fire for 4 seconds a level. */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
        int fire = weapon.getEnchantments().getLevel(level.registryAccess().holderOrThrow(Enchantments.FIRE_ASPECT));
        if (fire > 0) {
            target.igniteForSeconds(4.0F * fire);
        }
    }
}
