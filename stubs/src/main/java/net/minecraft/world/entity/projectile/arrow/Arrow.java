// Stand-in for Minecraft's Arrow: the plain arrow, picked up as an arrow item.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, double x, double y, double z, ItemStack pickup, ItemStack weapon) {
        super(EntityTypes.ARROW, x, y, z, level, pickup, weapon);
    }

    public Arrow(Level level, LivingEntity owner, ItemStack pickup, ItemStack weapon) {
        super(EntityTypes.ARROW, owner, level, pickup, weapon);
    }

    /** A tipped arrow gives the effects of its potion, an eighth as long (instant ones at once). */
    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        PotionContents contents = getPickupItemStackOrigin().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (MobEffectInstance e : contents.getAllEffects()) {
            if (e.getEffect().value().isInstantenous() && level() instanceof ServerLevel level) {
                e.getEffect().value().applyInstantenousEffect(level, this, getOwner(), target, e.getAmplifier(), 1.0);
            } else if (!e.getEffect().value().isInstantenous()) {
                // The effect is added with no source entity in this stub, whereas Minecraft's
                // Arrow passes its effect source to addEffect, so the shooter is not credited with
                // the effect.
                target.addEffect(new MobEffectInstance(e.getEffect(), Math.max(e.getDuration() / 8, 1), e.getAmplifier(), e.isAmbient(), e.isVisible()));
            }
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }
}
