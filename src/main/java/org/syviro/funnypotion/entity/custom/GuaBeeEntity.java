/*
 * Defines a tamable, neutral flying mob whose behaviour depends on the one item it carries. The
 * carried stack, a byte of flags, the anger end time and a ranged-mode start tick are kept in
 * synced entity data so that clients see them. getItemCategory maps the carried stack to a
 * category string, which die() reads to decide on the advancement trigger. On the server, aiStep
 * ticks anger and the sting roll countdown, and, when the rule is on, it removes the mob 600 ticks
 * after its ranged start time. Mining state is kept in plain fields here, and the carried item and
 * ranged time are written to save data and read back from it.
 */
package org.syviro.funnypotion.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.ExperienceBottleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.advancement.KillGuaBeeRangedTrigger;
import org.syviro.funnypotion.command.GuaBeeRuleCommand;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeCollectItemGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeHurtByOtherGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeMeleeAttackGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeMineBlockGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeRangedWeaponGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeTntAttackGoal;
import org.syviro.funnypotion.entity.custom.ai.guabee.GuaBeeWanderGoal;

/**
 * Implements NeutralMob by keeping the anger end time in synced data and the anger target in a
 * plain field; the updatePersistentAnger and anger save/read calls below work through these
 * accessors.
 */
public class GuaBeeEntity extends TamableAnimal implements NeutralMob {

    // --- 同步数据 ---
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.defineId(GuaBeeEntity.class, EntityDataSerializers.BYTE);
    /**
     * These are bit masks, not bit indexes, inside the DATA_FLAGS_ID byte: 2 is bit 1 and 8 is bit
     * 3, so both can be set at once, giving a byte value of 10.
     */
    private static final int FLAG_ROLL = 2;
    private static final int FLAG_CARRYING_ITEMS = 8;
    /**
     * Holds ItemStack.EMPTY rather than null when nothing is carried; getCarriedItem turns that
     * back into null for callers.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CARRIED_ITEM = SynchedEntityData.defineId(GuaBeeEntity.class, EntityDataSerializers.ITEM_STACK);
    // NeutralMob 愤怒
    private static final EntityDataAccessor<Long> DATA_ANGER_END_TIME = SynchedEntityData.defineId(GuaBeeEntity.class, EntityDataSerializers.LONG);
    // 拿远程武器后的 600 tick 销毁计时（< 0 = 未激活）
    private static final EntityDataAccessor<Long> DATA_RANGED_ACTIVATE_TIME = SynchedEntityData.defineId(GuaBeeEntity.class, EntityDataSerializers.LONG);
    // 愤怒时间：20~39 秒
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);

    @Nullable
    private EntityReference<LivingEntity> persistentAngerTarget;

    // 翻滚动画
    private float rollAmount;
    /**
     * The previous tick's rollAmount, kept so that getRollAmount can interpolate between two ticks
     * by the partial tick.
     */
    private float rollAmountO;
    /**
     * A countdown that runs only on the server; while it is above zero the synced roll flag stays
     * set, and clients see only that flag.
     */
    private int stingAnimationTicks;

    // 矿工状态
    @Nullable
    private BlockPos mineTargetPos;
    @Nullable
    private BlockState mineTargetState;
    @Nullable
    private BlockPos mineSearchCenter;

    public GuaBeeEntity(EntityType<? extends GuaBeeEntity> type, Level level) {
        super(type, level);
        // The value 20 is the maximum turn per tick, and true lets the mob hover in place instead
        // of sinking.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        // A malus of -1 marks water and fence nodes as impassable, so paths never route through
        // them.
        this.setPathfindingMalus(PathType.WATER, -1.0F);
        this.setPathfindingMalus(PathType.FENCE, -1.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults for the no-value states: all flags clear, no item, and -1 for the ranged time,
        // which aiStep and the save code treat as inactive because only positive values count.
        builder.define(DATA_FLAGS_ID, (byte) 0);
        builder.define(DATA_CARRIED_ITEM, ItemStack.EMPTY);
        builder.define(DATA_ANGER_END_TIME, -1L);
        builder.define(DATA_RANGED_ACTIVATE_TIME, -1L);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Flying speed is twice the walking speed; the long decimals are the float values 0.6 and
        // 0.3 widened to double.
        return TamableAnimal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.FLYING_SPEED, 0.60000002384185791D)
                .add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level) {
            @Override
            public boolean isStableDestination(BlockPos pos) {
                // A node counts as a stable destination only when the block below it is not air,
                // so paths end above a block rather than in open air.
                return !this.level.getBlockState(pos.below()).isAir();
            }
        };
        nav.setCanOpenDoors(false);
        nav.setCanFloat(false);
        // Turns off door opening and floating and sets the required path length to 48.
        nav.setRequiredPathLength(48.0F);
        return nav;
    }

    /**
     * Lower numbers win when goals conflict. The TNT and ranged goals share priority 0, so neither
     * can interrupt the other once it runs; each must rely on its own start conditions.
     */
    @Override
    protected void registerGoals() {
        // 优先级 0: TNT 攻击
        this.goalSelector.addGoal(0, new GuaBeeTntAttackGoal(this));
        // 优先级 0: 远程攻击
        this.goalSelector.addGoal(0, new GuaBeeRangedWeaponGoal(this));
        // 优先级 1: 近战攻击（接近并攻击）
        this.goalSelector.addGoal(1, new GuaBeeMeleeAttackGoal(this));
        // 优先级 2: 繁殖
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // 优先级 3: 食物引诱
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D,
                stack -> stack.is(ItemTags.BEE_FOOD), false));
        // 优先级 4: 拾荒
        this.goalSelector.addGoal(4, new GuaBeeCollectItemGoal(this));
        // 优先级 5: 跟随主人
        this.goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.0, 10.0F, 12.0F));
        // 优先级 6: 挖矿
        this.goalSelector.addGoal(6, new GuaBeeMineBlockGoal(this));
        // 优先级 7: 跟随亲本
        this.goalSelector.addGoal(7, new FollowParentGoal(this, 1.1D));
        // 优先级 8: 游荡
        this.goalSelector.addGoal(8, new GuaBeeWanderGoal(this));
        // 优先级 9: 游泳
        this.goalSelector.addGoal(9, new FloatGoal(this));

        // 目标选择
        this.targetSelector.addGoal(1, new GuaBeeHurtByOtherGoal(this));
        this.targetSelector.addGoal(2, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(3, new OwnerHurtTargetGoal(this));
        // The true argument makes this goal alert nearby mobs of the same type when universal
        // anger is reset.
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    // === 飞行 ===

    public boolean isFlying() {
        // Any state off the ground counts as flying, including a brief hop or a fall.
        return !this.onGround();
    }

    // === 交互 ===

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState onState, BlockPos pos) {
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Damage comes from the attack attribute plus the carried stack's enchantments. For
        // example, base 3 with Sharpness II gives 5, and Smite II adds 5 more, but only against a
        // target whose heal and harm are inverted.
        float baseDamage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack carried = this.getCarriedItem();
        if (carried != null && !carried.isEmpty()) {
            // 锋利附魔加成
            int sharpness = carried.getEnchantments().getLevel(level.registryAccess().holderOrThrow(Enchantments.SHARPNESS));
            if (sharpness > 0) {
                baseDamage += sharpness * 1.0F;
            }
            // 亡灵克星加成
            if (target instanceof LivingEntity lt && lt.isInvertedHealAndHarm()) {
                int smite = carried.getEnchantments().getLevel(level.registryAccess().holderOrThrow(Enchantments.SMITE));
                if (smite > 0) {
                    baseDamage += smite * 2.5F;
                }
            }
        }
        // Fire Aspect and Knockback are applied only when the hit was accepted.
        boolean hurt = target.hurtServer(level, this.damageSources().mobAttack(this), baseDamage);
        if (hurt && carried != null && !carried.isEmpty() && target instanceof LivingEntity livingTarget) {
            // 火焰附加效果
            int fireAspect = carried.getEnchantments().getLevel(level.registryAccess().holderOrThrow(Enchantments.FIRE_ASPECT));
            if (fireAspect > 0) {
                // Each Fire Aspect level gives 80 ticks, so level 2 sets 160 ticks (8 seconds);
                // this sets the value rather than adding to any fire already burning.
                livingTarget.setRemainingFireTicks(fireAspect * 80);
            }
            // 击退附魔加成
            int knockback = carried.getEnchantments().getLevel(level.registryAccess().holderOrThrow(Enchantments.KNOCKBACK));
            if (knockback > 0) {
                double strength = knockback * 0.5D + 0.5D;
                Vec3 lookAngle = this.getLookAngle();
                livingTarget.knockback(strength, -lookAngle.x, -lookAngle.z,
                        this.damageSources().source(DamageTypes.MOB_ATTACK), 0);
            }
        }
        // The animation and sting sound play on every attempt, including one where hurtServer
        // returned false.
        this.triggerStingAnimation();
        this.playSound(SoundEvents.BEE_STING, 1.0F, 1.0F);
        return hurt;
    }

    // === 音效 ===

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.BEE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.BEE_DEATH;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // Only a kill on the server by a player, while the bee carries a ranged-category item,
        // fires the trigger; an arrow kill counts because getEntity gives the shooter.
        if (!this.level().isClientSide() && source.getEntity() instanceof ServerPlayer player) {
            if ("ranged".equals(this.getItemCategory())) {
                KillGuaBeeRangedTrigger.INSTANCE.trigger(player);
            }
        }
    }

    @Override
    protected float getSoundVolume() {
        return 0.4F;
    }

    // === Tick 逻辑 ===

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide()) {
            this.updatePersistentAnger((ServerLevel) this.level(), true);
            if (this.stingAnimationTicks > 0) {
                --this.stingAnimationTicks;
            }
            // The flag mirrors the countdown every tick, so one sting shows 18 ticks of rolling on
            // clients.
            this.setRolling(this.stingAnimationTicks > 0);

            // 远程武器 600 tick 后销毁（需规则开启）
            if (GuaBeeRuleCommand.isRangedRemovalEnabled()) {
                long activateTime = getRangedActivateTime();
                // A start time at or below 0 means the timer is inactive. A start at tick 1000
                // removes the mob on the first tick where game time reaches 1600.
                if (activateTime > 0) {
                    long elapsed = this.level().getGameTime() - activateTime;
                    if (elapsed >= 600) { // 600 ticks = 30 秒
                        broadcastRangedDeath();
                        // discard removes the mob without dying, so die() does not run: no
                        // advancement trigger and no death handling.
                        this.discard();
                    }
                }
            }
        }
        // Runs on both sides, so clients ease rollAmount from the synced flag.
        this.updateRollAmount();
    }

    // === 翻滚动画 ===

    private boolean isRolling() {
        return (this.entityData.get(DATA_FLAGS_ID) & FLAG_ROLL) != 0;
    }

    private void setRolling(boolean rolling) {
        // Read-modify-write of the shared byte, so the carrying bit survives a change to the roll
        // bit; setCarryingItems does the same for the roll bit.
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

    public float getRollAmount(float partialTick) {
        return Mth.lerp(partialTick, this.rollAmountO, this.rollAmount);
    }

    private void updateRollAmount() {
        this.rollAmountO = this.rollAmount;
        if (this.isRolling()) {
            // Rises by 0.2 per tick and so reaches 1 in five ticks; it falls by 0.24 per tick (1,
            // 0.76, 0.52, 0.28, 0.04, then clamped to 0), also five ticks.
            this.rollAmount = Math.min(1.0F, this.rollAmount + 0.2F);
        } else {
            this.rollAmount = Math.max(0.0F, this.rollAmount - 0.24F);
        }
    }

    // === NeutralMob ===

    @Override
    public long getPersistentAngerEndTime() {
        return this.entityData.get(DATA_ANGER_END_TIME);
    }

    @Override
    public void setPersistentAngerEndTime(long endTime) {
        this.entityData.set(DATA_ANGER_END_TIME, endTime);
    }

    @Nullable
    @Override
    public EntityReference<LivingEntity> getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable EntityReference<LivingEntity> target) {
        this.persistentAngerTarget = target;
    }

    @Override
    public void startPersistentAngerTimer() {
        // The range is stored in ticks, so the anger lasts 400 to 780 ticks.
        this.setTimeToRemainAngry(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    // === 携带物品 ===

    public boolean isCarryingItems() {
        // This flag mirrors whether the item is empty and is updated only through setCarriedItem.
        return (this.entityData.get(DATA_FLAGS_ID) & FLAG_CARRYING_ITEMS) != 0;
    }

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

    /**
     * Stores a copy, so later changes to the caller's stack do not reach the synced value. Null
     * and empty both clear the item and the carrying flag together.
     */
    public void setCarriedItem(@Nullable ItemStack stack) {
        ItemStack toSync;
        if (stack == null || stack.isEmpty()) {
            toSync = ItemStack.EMPTY;
        } else {
            toSync = stack.copy();
        }
        this.entityData.set(DATA_CARRIED_ITEM, toSync);
        this.setCarryingItems(!toSync.isEmpty());
    }

    public boolean hasCarriedItem() {
        return !this.entityData.get(DATA_CARRIED_ITEM).isEmpty();
    }

    // === 远程武器模式销毁计时 ===

    public long getRangedActivateTime() {
        return this.entityData.get(DATA_RANGED_ACTIVATE_TIME);
    }

    /**
     * Callers pass a game time; any value at or below 0 turns timed removal off.
     */
    public void setRangedActivateTime(long time) {
        this.entityData.set(DATA_RANGED_ACTIVATE_TIME, time);
    }

    /**
     * Casts to ServerLevel and is called only from aiStep's server branch. It sends the fixed
     * message to every player in this bee's level only, not to other dimensions.
     */
    private void broadcastRangedDeath() {
        Component msg = Component.literal("挂Bee已被Mojang移除");
        for (ServerPlayer player : ((ServerLevel) this.level()).players()) {
            player.sendSystemMessage(msg);
        }
    }

    // === 挖矿状态 ===

    @Nullable
    public BlockPos getMineTargetPos() {
        return this.mineTargetPos;
    }

    public void setMineTargetPos(@Nullable BlockPos pos) {
        this.mineTargetPos = pos;
    }

    @Nullable
    public BlockState getMineTargetState() {
        return this.mineTargetState;
    }

    @Nullable
    public BlockPos getMineSearchCenter() {
        return this.mineSearchCenter;
    }

    /**
     * Changing the block type drops the old exact target, so a stale position of the previous type
     * is never kept.
     */
    public void setMineBlockType(@Nullable BlockState state, @Nullable BlockPos searchCenter) {
        this.mineTargetState = state;
        this.mineSearchCenter = searchCenter;
        this.mineTargetPos = null;
    }

    // === 物品分类 ===

    @Nullable
    public String getItemCategory() {
        // The checks run in order and the first match wins: TNT, then ranged launchers, throwables
        // and arrows, then digging tools only when tame, and melee otherwise. So an untamed bee
        // holding a pickaxe counts as melee.
        ItemStack carried = this.getCarriedItem();
        if (carried == null || carried.isEmpty()) return null;
        if (carried.is(Items.TNT)) return "tnt";
        if (carried.getItem() instanceof ProjectileWeaponItem
                || carried.getItem() instanceof ThrowablePotionItem
                || carried.getItem() instanceof SnowballItem
                || carried.getItem() instanceof EggItem
                || carried.getItem() instanceof ExperienceBottleItem
                || carried.is(ItemTags.ARROWS)) return "ranged";
        // 驯服后拿挖掘工具归为 tool_tamed
        if (carried.is(ItemTags.PICKAXES) || carried.is(ItemTags.AXES)
                || carried.is(ItemTags.SHOVELS) || carried.is(ItemTags.HOES)) {
            if (this.isTame()) return "tool_tamed";
        }
        return "melee";
    }

    // === 动物接口 ===

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ItemTags.BEE_FOOD);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Ignores the partner and builds a fresh bee; create may return null, which this method
        // passes through.
        return FunnyPotionEntities.GUA_BEE.get().create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // 剪刀：丢弃携带物品
        if (itemStack.is(Items.SHEARS) && this.hasCarriedItem()) {
            if (!this.level().isClientSide()) {
                ItemStack carried = this.getCarriedItem();
                if (carried != null) {
                    this.spawnAtLocation((ServerLevel) this.level(), carried.copy());
                }
                this.setCarriedItem(null);
                itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                this.playSound(SoundEvents.SHEEP_SHEAR, 1.0F, 1.0F);
            }
            return InteractionResult.SUCCESS;
        }

        // 其他剪刀交互
        if (itemStack.is(Items.SHEARS)) {
            // Shears with nothing carried return PASS here, so they never reach the parent
            // interaction.
            return InteractionResult.PASS;
        }

        // 喂食逻辑
        if (this.isFood(itemStack)) {
            if (!this.isTame()) {
                if (!this.level().isClientSide()) {
                    this.usePlayerItem(player, hand, itemStack);
                    // Each food item has a one-in-three chance to tame. Entity events 7 and 6 are
                    // the taming success and failure effects shown on clients.
                    if (this.random.nextInt(3) == 0) {
                        this.tame(player);
                        this.navigation.stop();
                        this.setTarget(null);
                        this.level().broadcastEntityEvent(this, (byte) 7);
                    } else {
                        this.level().broadcastEntityEvent(this, (byte) 6);
                    }
                }
                return InteractionResult.SUCCESS;
            } else {
                int age = this.getAge();
                // Breeding runs only on the server. On the client this branch is skipped, so a
                // full-health tame adult falls through to super.
                if (!this.level().isClientSide() && age == 0 && this.canFallInLove()) {
                    this.usePlayerItem(player, hand, itemStack);
                    this.setInLove(player);
                    return InteractionResult.SUCCESS;
                }
                if (this.isBaby()) {
                    this.usePlayerItem(player, hand, itemStack);
                    // -age is the baby's remaining ticks as a positive number; for example, 24000
                    // ticks left gives 120 seconds of speed-up.
                    this.ageUp(getSpeedUpSecondsWhenFeeding(-age), true);
                    return InteractionResult.SUCCESS;
                }
                if (this.getHealth() < this.getMaxHealth()) {
                    if (!this.level().isClientSide()) {
                        this.usePlayerItem(player, hand, itemStack);
                        // Heals 2 health, one heart, for each food item while the bee is below max
                        // health.
                        this.heal(2.0F);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // 驯服后的蜜蜂不攻击主人
        if (this.isTame() && target == this.getOwner()) return false;
        // 幼年不攻击
        if (this.isBaby()) return false;
        return super.canAttack(target);
    }

    // === NBT ===

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        ItemStack carried = this.getCarriedItem();
        if (carried != null && !carried.isEmpty()) {
            // The item is written only when one is carried; if the key is missing on load,
            // readAdditionalSaveData treats it as nothing carried.
            output.store("CarriedItem", ItemStack.CODEC, carried);
        }
        long rangedTime = getRangedActivateTime();
        // The start time is saved only when positive, so an inactive timer leaves no key and loads
        // back as -1.
        if (rangedTime > 0) {
            output.putLong("RangedActivateTime", rangedTime);
        }
        this.addPersistentAngerSaveData(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        ItemStack loadedItem = input.read("CarriedItem", ItemStack.CODEC).orElse(null);
        // Always resets both the item and the carrying flag, so a missing key clears any current
        // item.
        this.setCarriedItem(loadedItem);
        long rangedTime = input.getLongOr("RangedActivateTime", -1L);
        this.setRangedActivateTime(rangedTime);
        this.readPersistentAngerSaveData(this.level(), input);
    }
}
