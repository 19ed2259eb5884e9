/*
 * Defines a thrown ice shard with light gravity that damages a living entity it strikes, applies
 * the ICEB effect and then breaks apart. The create factory sets the owner, damage and effect
 * duration. On clients, tick adds trailing ice particles, and it removes the projectile after 200
 * ticks if nothing has been hit. Either kind of hit plays a server-sent burst of ice particles and
 * discards the projectile.
 */
package org.syviro.funnypotion.entity.custom;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.entity.FunnyPotionEntities;

public class IceProjectileEntity extends ThrowableProjectile {
    /**
     * Defaults used when the projectile is built through the type constructor rather than create:
     * 4 damage and 300 ticks (15 seconds) of effect.
     */
    private float damage = 4.0f;
    private int icebDuration = 300;

    public IceProjectileEntity(EntityType<? extends IceProjectileEntity> type, Level level) {
        super(type, level);
    }

    public static IceProjectileEntity create(Level level, LivingEntity shooter, float damage, int icebDuration) {
        IceProjectileEntity projectile = new IceProjectileEntity(FunnyPotionEntities.ICE_PROJECTILE.get(), level);
        projectile.setOwner(shooter);
        projectile.damage = damage;
        projectile.icebDuration = icebDuration;
        return projectile;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // Client trail of one ice-block particle per tick, from the second tick on.
        if (this.level().isClientSide() && this.tickCount > 1) {
            Vec3 pos = this.position();
            this.level().addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                    pos.x, pos.y, pos.z, 0, 0, 0);
        }
        // Lifetime cap: 200 ticks is 10 seconds at 20 ticks per second.
        if (this.tickCount > 200) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        Entity target = result.getEntity();
        // Damage and effect apply only to living targets and only on the server, using a thrown
        // damage source that credits the owner. The effect lasts icebDuration ticks at amplifier
        // 0, the lowest level.
        if (target instanceof LivingEntity livingTarget) {
            if (this.level() instanceof ServerLevel serverLevel) {
                livingTarget.hurtServer(serverLevel, this.damageSources().thrown(this, this.getOwner()), this.damage);
                livingTarget.addEffect(new MobEffectInstance(FunnyPotionEffects.ICEB, this.icebDuration, 0));
            }
        }

        // Runs for any entity hit, living or not.
        this.playBreakEffects();
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        this.playBreakEffects();
        this.discard();
    }

    /**
     * Broadcasts 8 particles from the server, spread 0.3 blocks per axis at speed 0.05; on the
     * client nothing is spawned here.
     */
    private void playBreakEffects() {
        if (this.level() instanceof ServerLevel serverLevel) {
            Vec3 pos = this.position();
            serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                    pos.x, pos.y, pos.z, 8, 0.3, 0.3, 0.3, 0.05);
        }
    }

    /**
     * Gravity subtracted from vertical speed each tick.
     */
    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }
}
