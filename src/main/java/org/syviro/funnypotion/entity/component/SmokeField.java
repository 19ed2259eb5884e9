/*
 * Maintains a stationary cloud entity that ignores damage and exists for a fixed number of ticks.
 * Each tick advances life. On the server it discards the entity once life passes maxLife and plays
 * a smoker sound every tenth tick. The client instead spawns smoke particles every other tick.
 * Life and maxLife persist through save data, but no field is synchronized, so the client keeps
 * its own tick count.
 */
package org.syviro.funnypotion.entity.component;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.entity.FunnyPotionEntities;

public class SmokeField extends Entity {
    private int life = 0;
    private int maxLife = 100;
    private float radius = 4.0f;
    /**
     * A random value from 0 to 9, fixed for each instance, so fields created together play their
     * sound on different ticks instead of in unison. It is not saved, so a reloaded field draws a
     * new one.
     */
    private final int soundOffset;

    /**
     * Registry constructor: maxLife stays at the default 100 unless setMaxLife is called
     * afterwards.
     */
    public SmokeField(EntityType<?> type, Level level) {
        super(type, level);
        this.soundOffset = this.level().getRandom().nextInt(10);
    }

    public SmokeField(Level level, int maxLife) {
        super(FunnyPotionEntities.SMOKE_FILED_ENTITY_TYPE.get(), level);
        this.soundOffset = this.level().getRandom().nextInt(10);
        this.maxLife = maxLife;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    public void setLife(int life){
        this.life = life;
    }

    public void setMaxLife(int maxLife){
        this.maxLife = maxLife;
    }

    @Override
    public void tick() {
        super.tick();
        this.life++;

        // On the server the field lives for ticks 1..maxLife and is discarded on tick maxLife+1.
        // With maxLife 0 or below, it is gone on its first tick. The client copy goes with it.
        if (!level().isClientSide && life > maxLife) {
            discard();
            return;
        }
        if (!level().isClientSide) {
            // With soundOffset 3, the sound plays at life 7, 17, 27 and so on. The pitch varies
            // between 0.9 and 1.1 around 1.0.
            if ((life + soundOffset) % 10 == 0) {
                level().playSound(null, 
                    this.getX(), this.getY(), this.getZ(),
                    SoundEvents.SMOKER_SMOKE,
                    SoundSource.BLOCKS,
                    0.8f,
                    1.0f + (level().getRandom().nextFloat() - 0.5f) * 0.2f
                );
            }
        }else{
            // Client branch: life here is the client's own count, not a value synced from the
            // server.
            if (life % 2 == 0) {
                spawnParticles();
            }
        }
    }

    /**
     * Returns false for every hit, so damage does not remove the field; on the server the lifetime
     * check in tick does.
     */
    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float amount) {
        return false;
    }

    private void spawnParticles() {
        RandomSource rand = this.level().getRandom();
        for (int i = 0; i < 20; i++) {
            // Horizontal offsets fall within plus or minus radius, so with radius 4 the 20 puffs
            // cover an 8 by 8 block square. The vertical offset stays within one block, and each
            // puff drifts upward at 0.05.
            double offsetX = (rand.nextDouble() - 0.5) * 2 * radius;
            double offsetY = rand.nextDouble() * 2 - 1;
            double offsetZ = (rand.nextDouble() - 0.5) * 2 * radius;
            level().addParticle(
                ParticleTypes.LARGE_SMOKE,
                this.getX() + offsetX,
                this.getY() + offsetY,
                this.getZ() + offsetZ,
                0, 0.05, 0
            );
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Keys missing from the tag keep the current values, so a save without MaxLife still uses
        // 100.
        if (tag.contains("Life")) {
            this.life = tag.getInt("Life");
        }
        if (tag.contains("MaxLife")) {
            this.maxLife = tag.getInt("MaxLife");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Life", this.life);
        tag.putInt("MaxLife", this.maxLife);
    }
}
