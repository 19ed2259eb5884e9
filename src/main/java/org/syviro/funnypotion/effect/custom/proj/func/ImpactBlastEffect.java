/*
 * Turns a projectile's first server-side impact into an explosion at the hit point and then
 * removes the projectile. A persistent-data flag keeps repeated impact callbacks from exploding
 * twice. Power scales with the amplifier.
 */
package org.syviro.funnypotion.effect.custom.proj.func;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class ImpactBlastEffect extends MobEffect implements EnvironmentInteractable.ProjectileLifecycleInteractable {
    private static final String TAG_IMPACT_BLAST_TRIGGERED = "funnypotion_impact_blast_triggered";
    private static final float BASE_POWER = 2.0f;
    private static final float POWER_PER_LEVEL = 0.5f;

    public ImpactBlastEffect(final MobEffectCategory category, final int color) {
        super(category, color);
    }

    @Override
    public void onProjectileFired(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // No extra fire-time logic needed for this effect.
    }

    @Override
    public void onProjectileTick(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // Impact blast does not use tick updates.
    }

    @Override
    public void onProjectileImpact(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final HitResult hitResult, final int amplifier) {
        final Level level = projectile.level();
        // Explosions are created only on the server; the client callback is ignored.
        if (level.isClientSide()) {
            return;
        }

        // The flag lives in the projectile's persistent data and is set before exploding, so later
        // impact calls for the same entity return early.
        final CompoundTag data = projectile.getPersistentData();
        if (data.getBoolean(TAG_IMPACT_BLAST_TRIGGERED).orElse(false)) {
            return;
        }
        data.putBoolean(TAG_IMPACT_BLAST_TRIGGERED, true);

        final Vec3 hitPos = hitResult.getLocation();
        // Amplifier 0 gives power 2.0; amplifier 2 gives 2.0 + 0.5 × 2 = 3.0.
        final float power = BASE_POWER + POWER_PER_LEVEL * amplifier;
        // The owner is credited as the source when present, otherwise the projectile itself. NONE
        // interaction means the blast does not break blocks.
        level.explode(
            owner != null ? owner : projectile,
            hitPos.x,
            hitPos.y,
            hitPos.z,
            power,
            Level.ExplosionInteraction.NONE
        );

        // The projectile is removed after the blast, so it does not keep flying or stick in place.
        projectile.discard();
    }
}
