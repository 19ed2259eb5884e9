// Stand-in for Minecraft's ThrownSplashPotion: a thrown potion that breaks on impact and gives its effects around it, weaker further away.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownSplashPotion extends AbstractThrownPotion {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) {
        super(type, level);
    }

    public ThrownSplashPotion(Level level, double x, double y, double z, ItemStack item) {
        this(EntityTypes.SPLASH_POTION, level);
        setPos(x, y, z);
        this.item = item.copy();
    }

    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
        this(level, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), item);
        setOwner(owner);
    }

    @Override
    public ItemStack getItem() {
        return item;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    /** Breaks: every living entity within 4 blocks gets the effects, scaled by 1 - distance / 4 (instant ones at once). */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (level() instanceof ServerLevel level) {
            PotionContents contents = item.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(4.0, 2.0, 4.0))) {
                // Minecraft gives an entity the potion struck directly full strength; here it too
                // is scaled by its distance from the potion, so a direct hit two blocks from the
                // potion's centre gets 0.5.
                double scale = 1.0 - Math.sqrt(distanceToSqr(target)) / 4.0;
                if (scale <= 0.0) {
                    continue;
                }
                for (MobEffectInstance e : contents.getAllEffects()) {
                    if (e.getEffect().value().isInstantenous()) {
                        e.getEffect().value().applyInstantenousEffect(level, this, getOwner(), target, e.getAmplifier(), scale);
                    } else {
                        int duration = (int) (scale * e.getDuration() + 0.5);
                        if (duration > 20) {
                            target.addEffect(new MobEffectInstance(e.getEffect(), duration, e.getAmplifier(), e.isAmbient(), e.isVisible()), this);
                        }
                    }
                }
            }
            // The event data is 0 here, where Minecraft passes the potion's colour, so the splash
            // shows no colour.
            level.levelEvent(2002, blockPosition(), 0);
            discard();
        }
    }
}
