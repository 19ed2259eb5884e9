/*
 * Defines a flying, breedable, neutral mob that is fed and bred with ice, can remember a hive
 * position, carries at most one item stack and plays a roll animation. State the client needs
 * lives in synced entity data: the roll and carrying bits, the carried stack and the anger end
 * time. The hive position, hive-entry cooldown and anger target are server fields that are written
 * to and read from save data. Each tick, aiStep spawns snowflake particles on the client and, on
 * the server, keeps anger up to date and counts down the sting and hive-entry timers. The roll
 * amount is then eased on both sides from the synced roll bit, and the goals registered in
 * registerGoals read and change this state through the public accessors.
 */
package org.syviro.funnypotion.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeCollectItemGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeEnterHiveGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeHurtByOtherGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeLocateHiveGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeRangedAttackGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeStoreItemsGoal;
import org.syviro.funnypotion.entity.custom.ai.icebee.IceBeeWanderGoal;

public class IceBeeEntity extends Animal implements NeutralMob {
    /**
     * One synced byte holds both flags as bit masks, so with both set the byte is 2 | 8 = 10.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.defineId(IceBeeEntity.class,
            EntityDataSerializers.BYTE);
    private static final int FLAG_ROLL = 2;
    private static final int FLAG_CARRYING_ITEMS = 8;
    private static final EntityDataAccessor<ItemStack> DATA_CARRIED_ITEM = SynchedEntityData.defineId(IceBeeEntity.class,
            EntityDataSerializers.ITEM_STACK);
    /**
     * Game time at which persistent anger ends; -1 is the initial value given in
     * defineSynchedData.
     */
    private static final EntityDataAccessor<Long> DATA_ANGER_END_TIME = SynchedEntityData.defineId(IceBeeEntity.class,
            EntityDataSerializers.LONG);
    /**
     * Anger duration range in ticks: 20 to 39 seconds is 400 to 780 ticks at 20 ticks per second.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);

    @Nullable
    private EntityReference<LivingEntity> persistentAngerTarget;
    @Nullable
    private BlockPos hivePos;
    /**
     * Server-side cooldown in ticks, decremented in aiStep and stopping at zero; it is saved only
     * when positive.
     */
    private int cannotEnterHiveTicks;
    /**
     * Client-only counter that advances only while airborne and paces snowflakes to every fifth
     * such tick.
     */
    private int particleTickCounter = 0;
    /**
     * Roll progress in 0..1 for this tick; rollAmountO keeps the previous tick's value for
     * interpolation.
     */
    private float rollAmount;
    private float rollAmountO;
    /**
     * Server-side ticks left of the sting roll; triggerStingAnimation sets it to 18.
     */
    private int stingAnimationTicks;

    public IceBeeEntity(EntityType<? extends IceBeeEntity> type, Level level) {
        super(type, level);
        // Flying move control with a turn limit of 20 and hovering in place enabled.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        // A negative malus marks water and fence nodes as impassable, so paths route around them.
        this.setPathfindingMalus(PathType.WATER, -1.0F);
        this.setPathfindingMalus(PathType.FENCE, -1.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FLAGS_ID, (byte) 0);
        builder.define(DATA_CARRIED_ITEM, ItemStack.EMPTY);
        builder.define(DATA_ANGER_END_TIME, -1L);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.FLYING_SPEED, 0.6000000238418579)
                .add(Attributes.MOVEMENT_SPEED, 0.30000001192092896)
                .add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    /**
     * Flying navigation whose destinations must sit above a non-air block, so the bee never plans
     * to stop in mid-air; doors and floating are disabled.
     */
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level) {
            @Override
            public boolean isStableDestination(BlockPos pos) {
                return !this.level.getBlockState(pos.below()).isAir();
            }
        };
        nav.setCanOpenDoors(false);
        nav.setCanFloat(false);
        nav.setRequiredPathLength(48.0F);
        return nav;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals need the same controls: the priority-0 goal pre-empts hive
        // entry, breeding and tempting, while wandering (8) and floating (9) run only when nothing
        // above them claims those controls.
        this.goalSelector.addGoal(0, new IceBeeRangedAttackGoal(this));
        this.goalSelector.addGoal(1, new IceBeeEnterHiveGoal(this));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.0, stack -> stack.is(Items.ICE), false));
        this.goalSelector.addGoal(3, new IceBeeLocateHiveGoal(this));
        this.goalSelector.addGoal(4, new IceBeeCollectItemGoal(this));
        this.goalSelector.addGoal(4, new IceBeeStoreItemsGoal(this));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.1));
        this.goalSelector.addGoal(8, new IceBeeWanderGoal(this));
        this.goalSelector.addGoal(9, new FloatGoal(this));
        // Target selection tries retaliation first, then clears universal anger.
        this.targetSelector.addGoal(1, new IceBeeHurtByOtherGoal(this));
        this.targetSelector.addGoal(2, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    /**
     * Any time off the ground counts as flying, including falling.
     */
    public boolean isFlying() {
        return !this.onGround();
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Returning false means a melee attack call never damages the target and counts as a miss.
        return false;
    }

    @Override
    protected void checkFallDamage(double yMovement, boolean onGround, BlockState onState, BlockPos pos) {
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.BEE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.BEE_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 0.4F;
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Snowflakes are client-only visuals; the counter advances only while airborne, so a bee
        // that lands and takes off again keeps its phase.
        if (!this.onGround() && this.level().isClientSide()) {
            particleTickCounter++;
            if (particleTickCounter % 5 == 0) {
                Vec3 pos = this.position();
                // Each particle spawns within ±0.3 blocks horizontally and 0.3 to 0.7 above the
                // feet, and drifts down at 0.02 per tick.
                this.level().addParticle(ParticleTypes.SNOWFLAKE,
                        pos.x + (this.random.nextDouble() - 0.5) * 0.6,
                        pos.y + 0.3 + this.random.nextDouble() * 0.4,
                        pos.z + (this.random.nextDouble() - 0.5) * 0.6,
                        0, -0.02, 0);
            }
        }

        // Server-authoritative state: the roll bit set here is synced to clients, which read it in
        // updateRollAmount.
        if (!this.level().isClientSide()) {
            this.updatePersistentAnger((ServerLevel) this.level(), true);
            if (this.stingAnimationTicks > 0) {
                this.stingAnimationTicks--;
            }
            // The roll stays on while the sting countdown is positive. After triggerStingAnimation
            // sets 18, the next 17 ticks see 17 down to 1 and roll, and the 18th tick reaches 0
            // and stops it.
            this.setRolling(this.stingAnimationTicks > 0);
            if (this.cannotEnterHiveTicks > 0) {
                this.cannotEnterHiveTicks--;
            }
        }

        // Runs on both sides so client rendering eases along with the synced flag.
        this.updateRollAmount();
    }

    private boolean isRolling() {
        return (this.entityData.get(DATA_FLAGS_ID) & FLAG_ROLL) != 0;
    }

    /**
     * Only the roll bit changes: flags 10 with rolling false gives 10 & ~2 = 8, which keeps the
     * carrying bit.
     */
    private void setRolling(boolean rolling) {
        byte flags = this.entityData.get(DATA_FLAGS_ID);
        if (rolling) {
            this.entityData.set(DATA_FLAGS_ID, (byte) (flags | FLAG_ROLL));
        } else {
            this.entityData.set(DATA_FLAGS_ID, (byte) (flags & ~FLAG_ROLL));
        }
    }

    public void triggerStingAnimation() {
        this.stingAnimationTicks = 18;
    }

    /**
     * Interpolates between the last and current tick for smooth rendering; partialTick 0.5 between
     * 0.4 and 0.6 gives 0.5.
     */
    public float getRollAmount(float partialTick) {
        return Mth.lerp(partialTick, this.rollAmountO, this.rollAmount);
    }

    /**
     * Eases toward 1 by 0.2 per tick while rolling and back toward 0 by 0.24, both clamped. From 0
     * a full roll is reached in 5 ticks; from 1 the value falls to 0.76, 0.52, 0.28, 0.04, then 0.
     */
    private void updateRollAmount() {
        this.rollAmountO = this.rollAmount;
        if (this.isRolling()) {
            this.rollAmount = Math.min(1.0F, this.rollAmount + 0.2F);
        } else {
            this.rollAmount = Math.max(0.0F, this.rollAmount - 0.24F);
        }
    }

    @Override
    public long getPersistentAngerEndTime() {
        return this.entityData.get(DATA_ANGER_END_TIME);
    }

    @Override
    public void setPersistentAngerEndTime(long endTime) {
        this.entityData.set(DATA_ANGER_END_TIME, endTime);
    }

    @Override
    @Nullable
    public EntityReference<LivingEntity> getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable EntityReference<LivingEntity> target) {
        this.persistentAngerTarget = target;
    }

    @Override
    public void startPersistentAngerTimer() {
        // Picks a random duration in the 400 to 780 tick range.
        this.setTimeToRemainAngry(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    public boolean isCarryingItems() {
        return (this.entityData.get(DATA_FLAGS_ID) & FLAG_CARRYING_ITEMS) != 0;
    }

    /**
     * Kept private so the flag changes only through setCarriedItem, which keeps it matching the
     * stored stack.
     */
    private void setCarryingItems(boolean carrying) {
        byte flags = this.entityData.get(DATA_FLAGS_ID);
        if (carrying) {
            this.entityData.set(DATA_FLAGS_ID, (byte) (flags | FLAG_CARRYING_ITEMS));
        } else {
            this.entityData.set(DATA_FLAGS_ID, (byte) (flags & ~FLAG_CARRYING_ITEMS));
        }
    }

    @Nullable
    public ItemStack getCarriedItem() {
        ItemStack synced = this.entityData.get(DATA_CARRIED_ITEM);
        return synced.isEmpty() ? null : synced;
    }

    public void setCarriedItem(@Nullable ItemStack stack) {
        // Stores a copy, so later changes to the caller's stack don't leak in; both null and empty
        // clear the slot and the carrying bit.
        ItemStack toSync = stack == null || stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
        this.entityData.set(DATA_CARRIED_ITEM, toSync);
        this.setCarryingItems(!toSync.isEmpty());
    }

    public boolean hasCarriedItem() {
        return !this.entityData.get(DATA_CARRIED_ITEM).isEmpty();
    }

    @Nullable
    public BlockPos getHivePos() {
        return this.hivePos;
    }

    public void setHivePos(@Nullable BlockPos pos) {
        this.hivePos = pos;
    }

    public boolean hasHive() {
        return this.hivePos != null;
    }

    /**
     * Counted down by one each server tick in aiStep.
     */
    public int getCannotEnterHiveTicks() {
        return this.cannotEnterHiveTicks;
    }

    public void setCannotEnterHiveTicks(int ticks) {
        this.cannotEnterHiveTicks = ticks;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.ICE);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Creates the child from the registered ice bee type; if create yields null, this method
        // returns that null.
        return (AgeableMob) FunnyPotionEntities.ICE_BEE.get().create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        if (this.isFood(itemStack)) {
            int age = this.getAge();
            // On the server, an adult at age 0 that can fall in love consumes one ice and enters
            // love mode. On the client this branch is skipped, and an adult falls through to the
            // base interaction.
            if (!this.level().isClientSide() && age == 0 && this.canFallInLove()) {
                this.usePlayerItem(player, hand, itemStack);
                this.setInLove(player);
                return InteractionResult.SUCCESS;
            }
            // Babies have negative age, so -age is the ticks left to grow up (24000 for age
            // -24000); it is converted to a speed-up and applied with the forced flag.
            if (this.isBaby()) {
                this.usePlayerItem(player, hand, itemStack);
                this.ageUp(getSpeedUpSecondsWhenFeeding(-age), true);
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);

        // The hive is stored as three ints; when the keys are absent, load leaves the bee with no
        // hive.
        if (this.hivePos != null) {
            output.putInt("HiveX", this.hivePos.getX());
            output.putInt("HiveY", this.hivePos.getY());
            output.putInt("HiveZ", this.hivePos.getZ());
        }

        ItemStack carried = this.getCarriedItem();
        // Only a non-empty stack is written, so a bee carrying nothing has no CarriedItem key.
        if (carried != null && !carried.isEmpty()) {
            output.store("CarriedItem", ItemStack.CODEC, carried);
        }

        // Zero is the default on load, so it is omitted.
        if (this.cannotEnterHiveTicks > 0) {
            output.putInt("CannotEnterHiveTicks", this.cannotEnterHiveTicks);
        }

        NeutralMob.super.addPersistentAngerSaveData(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);

        // Integer.MIN_VALUE marks a missing HiveX; Y and Z are read, defaulting to 0, only when X
        // exists.
        int hiveX = input.getIntOr("HiveX", Integer.MIN_VALUE);
        if (hiveX != Integer.MIN_VALUE) {
            int hiveY = input.getIntOr("HiveY", 0);
            int hiveZ = input.getIntOr("HiveZ", 0);
            this.hivePos = new BlockPos(hiveX, hiveY, hiveZ);
        } else {
            this.hivePos = null;
        }

        // A missing item becomes null, which setCarriedItem turns into empty with the carrying bit
        // cleared.
        ItemStack loadedItem = input.read("CarriedItem", ItemStack.CODEC).orElse(null);
        this.setCarriedItem(loadedItem);

        this.cannotEnterHiveTicks = input.getIntOr("CannotEnterHiveTicks", 0);

        // Restores the anger time and target through the NeutralMob defaults.
        NeutralMob.super.readPersistentAngerSaveData(this.level(), input);
    }

    /**
     * Scans a box 33 wide, 33 deep and 17 tall around the bee (18513 positions), layer by layer
     * from 8 below upward. The first ice beehive found wins, so it is the lowest match, not the
     * nearest. On success hivePos is set and true is returned; otherwise hivePos is left
     * unchanged.
     */
    public boolean tryFindHive() {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int y = -8; y <= 8; y++) {
            for (int x = -16; x <= 16; x++) {
                for (int z = -16; z <= 16; z++) {
                    // Recentres on every step, since move shifts the mutable position in place.
                    mutablePos.set(this.blockPosition()).move(x, y, z);
                    if (this.level().getBlockState(mutablePos).getBlock() instanceof IceBeehiveBlock) {
                        // Takes an immutable copy because mutablePos keeps changing.
                        this.hivePos = mutablePos.immutable();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
