/*
 * Implements a slow projectile that flies where its owning player looks and drops a SmokeField
 * every 8 ticks. After 8 fields it hangs still until its 400-tick lifetime ends. Each tick it
 * checks the owner: if the player is dead or holds the drone item in neither hand, the drone
 * freezes for good. When the lifetime runs out, the server discards the fields tagged with this
 * drone's UUID before discarding the drone itself. The counters and stop flags persist through
 * save data.
 */
package org.syviro.funnypotion.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.component.SmokeField;
import org.syviro.funnypotion.item.FunnyPotionItems;

public class SmokeDrone extends Projectile {




    private final List<SmokeField> smokeFields = new ArrayList<>();
    
    private int tickCounter = 0;
    /**
     * Lifetime in ticks: the drone exists for life 1 to 400, and each spawned field gets the
     * remainder as its maxLife.
     */
    public static final int maxLifetime = 400;
    private int life = 0;

    private static final int MAX_SMOKE_COUNT = 8;

    private int smokeSpawned = 0;

    /**
     * Once true it is never reset, so reaching the 8-field limit or losing the owner ends movement
     * permanently.
     */
    private boolean stopped = false;

    /**
     * Set once the owner check fails, so the check is not repeated and picking the item back up
     * does not revive the drone.
     */
    private boolean droneBroken = false;


    public SmokeDrone(EntityType<? extends SmokeDrone> type, Level world) {
        super(type, world);

    }

    /**
     * Starts at 0.5 blocks per tick along the owner's look; the steering in tick keeps that speed
     * and only turns the direction.
     */
    public SmokeDrone(Level world, LivingEntity owner) {
        super(FunnyPotionEntities.SMOKE_DRONE_ENTITY_TYPE.get(), world);
        setOwner(owner);
        Vec3 dir = owner.getLookAngle();
        setDeltaMovement(dir.scale(0.5));

    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        this.life++;
        this.tickCounter++;

        if(life > maxLifetime){
            cleanupSmokeFields();
            discard();
            return;
        }

        // Only a Player owner is checked; with any other owner the drone never breaks here.
        if (!this.droneBroken && this.getOwner() instanceof Player player) {
            boolean dead = !player.isAlive(); // 玩家死亡
            boolean notHolding = !player.getMainHandItem().is(FunnyPotionItems.SMOKE_DRONE.get()) // 主手不持有
                   && !player.getOffhandItem().is(FunnyPotionItems.SMOKE_DRONE.get()); // 副手不持有
            
            if (dead || notHolding) {
               this.droneBroken = true;
               this.stopped = true;
               setDeltaMovement(Vec3.ZERO);
            }
        }

        if(!stopped){
            // 跟随玩家视角移动
            if (this.getOwner() instanceof Player player) {
                Vec3 targetDir = player.getLookAngle().scale(3.0);
                Vec3 cur = this.getDeltaMovement().normalize();
                // The blend is 0.95 of the current unit direction plus 0.15 of the look vector
                // (0.05 times the length-3 target). Renormalizing and rescaling to the old length
                // keeps the speed unchanged, and a zero velocity stays zero.
                Vec3 blended = cur.lerp(targetDir, 0.05); //这里控制回旋程度,太大无法控制
                this.setDeltaMovement(blended.normalize().scale(this.getDeltaMovement().length()));
            }
    
            // 正常碰撞检测移动，防止穿墙
            this.move(MoverType.SELF, this.getDeltaMovement());
    
            // Fields drop at tickCounter 8, 16 and so on up to 64. At 0.5 blocks per tick that
            // spaces them about 4 blocks apart, which matches a field's 4-block radius. Only the
            // server copy counts fields, so this stop happens there.
            if (!this.level().isClientSide && tickCounter % 8 == 0 && smokeSpawned < MAX_SMOKE_COUNT) {
                spawnSmokeField();
                this.smokeSpawned++;

                if (this.smokeSpawned >= MAX_SMOKE_COUNT) {
                    this.stopped = true;
                    setDeltaMovement(Vec3.ZERO);
                }

            }
        }else{
            this.move(MoverType.SELF, Vec3.ZERO);
        }
    }

    private void spawnSmokeField() {
        SmokeField smoke = new SmokeField(
            FunnyPotionEntities.SMOKE_FILED_ENTITY_TYPE.get(),
            this.level()
        );
        smoke.setPos(this.getX(), this.getY(), this.getZ());
        // Gives the field the drone's remaining lifetime, for example 400 - 8 = 392 for the first
        // one, so every field expires close to when the drone does.
        smoke.setMaxLife(maxLifetime - this.tickCounter);
        // This tag lets cleanupSmokeFields find this drone's fields by UUID.
        smoke.getPersistentData().putUUID("DroneId", this.getUUID());
        this.level().addFreshEntity(smoke);
    }

   /**
    * Searches only 32 blocks beyond the drone's bounding box; fields outside that box are left to
    * expire through their own maxLife.
    */
   private void cleanupSmokeFields() {
       if (!this.level().isClientSide) {
           // 限制范围查询，性能更好
           this.level().getEntitiesOfClass(
               SmokeField.class,
               this.getBoundingBox().inflate(32),
               smoke -> smoke.getPersistentData().hasUUID("DroneId") && 
                       smoke.getPersistentData().getUUID("DroneId").equals(this.getUUID())
           ).forEach(Entity::discard);
       }
   }


    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Life", this.life);
        tag.putInt("TickCounter", this.tickCounter);
        tag.putInt("SmokeSpawned", this.smokeSpawned);
        tag.putBoolean("Stopped", this.stopped);
        tag.putBoolean("DroneBroken", this.droneBroken);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // There are no presence checks here, so keys absent from the tag read as 0 or false.
        this.life = tag.getInt("Life");
        this.tickCounter = tag.getInt("TickCounter");
        this.smokeSpawned = tag.getInt("SmokeSpawned");
        this.stopped = tag.getBoolean("Stopped");
        this.droneBroken = tag.getBoolean("DroneBroken");
       
    }
}
