// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, damage events, death, gravity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private float lastHurt;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private DamageSource lastDamageSource;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;
    public float yBodyRot;
    /** The body yaw at the last tick, for frames drawn between ticks. */
    public float yBodyRotO;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
        this.blocksBuilding = true;
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
            .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT)
            .add(Attributes.SCALE).add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
            .add(Attributes.JUMP_STRENGTH)
            .add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE);
    }

    // ---- attributes and health ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Only health is saved here. Minecraft also saves absorption, active effects, attributes
        // and the hurt and death timers.
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        // This stub posts no LivingHealEvent, whereas NeoForge lets listeners change or cancel a
        // heal.
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    /** Living entities can be aimed at (by the crosshair and projectiles) while they are in the level. */
    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Math.clamp(amount, 0.0F, (float) getAttributeValue(Attributes.MAX_ABSORPTION));
    }

    public int getArmorValue() {
        return (int) getAttributeValue(Attributes.ARMOR);
    }

    public boolean isBaby() {
        return false;
    }

    public boolean isInvertedHealAndHarm() {
        return false;
    }

    @Override
    protected double getDefaultGravity() {
        return getAttributeValue(Attributes.GRAVITY);
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // ---- effects ----

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    /**
     * Every effect is accepted here. In Minecraft undead mobs refuse regeneration and poison, and
     * NeoForge's MobEffectEvent.Applicable can veto any effect.
     */
    public boolean canBeAffected(MobEffectInstance instance) {
        return true;
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** Adds the effect, or merges it into the one already there; calls the effect's added/started hooks. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        if (!canBeAffected(instance)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectAdded(instance, source);
            return true;
        }
        int oldAmplifier = old.getAmplifier();
        if (old.update(instance)) {
            if (old.getAmplifier() != oldAmplifier) {
                old.getEffect().value().removeAttributeModifiers(attributes);
                old.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
                old.onEffectStarted(this);
            }
            return true;
        }
        return false;
    }

    /** Sets the effect, replacing any instance of the same effect. */
    public void forceAddEffect(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = activeEffects.put(instance.getEffect(), instance);
        if (old != null) {
            onEffectRemoved(old);
        }
        onEffectAdded(instance, source);
    }

    protected void onEffectAdded(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.getEffect().value();
        effect.addAttributeModifiers(attributes, instance.getAmplifier());
        effect.onEffectAdded(this, instance.getAmplifier());
        instance.onEffectStarted(this);
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        effect.removeAttributeModifiers(attributes);
        effect.onEffectRemoved(this, instance.getAmplifier());
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) {
        return activeEffects.remove(effect);
    }

    /**
     * No MobEffectEvent.Remove is posted here, so no listener can cancel the removal as it can in
     * NeoForge.
     */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = removeEffectNoUpdate(effect);
        if (removed == null) {
            return false;
        }
        onEffectRemoved(removed);
        return true;
    }

    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) {
            return false;
        }
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            removeEffect(effect);
        }
        return true;
    }

    /** Runs each effect's tick work and counts durations down, removing effects that ran out. */
    protected void tickEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance != null && !instance.tickServer(serverLevel, this, () -> { })) {
                if (activeEffects.get(effect) == instance) {
                    activeEffects.remove(effect);
                    onEffectRemoved(instance);
                }
            }
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** The form that says whether the change is part of a larger one; the stand-in has no equipment-change events to hold back. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack, boolean insideTransaction) {
        setItemSlot(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand.asEquipmentSlot());
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand.asEquipmentSlot(), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean isHolding(net.minecraft.world.item.Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }

    /**
     * The body is empty in this stub. In Minecraft swing starts the arm-swing animation and tells
     * watching clients.
     */
    public void swing(InteractionHand hand) {
    }

    // ---- item use ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // No LivingEntityUseItemEvent.Start is posted here, so listeners can neither cancel the
        // use nor change its duration as they can in NeoForge.
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usingHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    public InteractionHand getUsedItemHand() {
        return usingHand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    /** Finishes using the held item now (eat, drink); the hand gets what the item became. */
    public void completeUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        ItemStack used = useItem;
        ItemStack before = used.copy();
        ItemStack result = used.finishUsingItem(level(), this);
        result = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, before, useItemRemaining, result)).getResultStack();
        if (result != used || getItemInHand(usingHand) == used) {
            setItemInHand(usingHand, result);
        }
        stopUsingItem();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (getItemInHand(usingHand) != useItem) {
            stopUsingItem();
            return;
        }
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining));
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (--useItemRemaining <= 0) {
            completeUsingItem();
        }
    }

    // ---- damage and death ----

    /** Whether no solid block is between the eyes and the other's eyes. */
    public boolean hasLineOfSight(Entity other) {
        // Distance is not checked here. Minecraft also returns false when the two eye positions
        // are more than 128 blocks apart.
        return other.level() == level() && level().clip(new net.minecraft.world.level.ClipContext(getEyePosition(), other.getEyePosition(),
            net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this)).getType()
            == net.minecraft.world.phys.HitResult.Type.MISS;
    }

    public LivingEntity getLastAttacker() {
        return getLastHurtByMob();
    }

    private net.minecraft.core.BlockPos sleepingPos;

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public java.util.Optional<net.minecraft.core.BlockPos> getSleepingPos() {
        return java.util.Optional.ofNullable(sleepingPos);
    }

    /** Lies down in the bed at the position. */
    public void startSleeping(net.minecraft.core.BlockPos pos) {
        // Only the position is set here. Minecraft also puts the entity in the sleeping pose and
        // marks the bed as occupied.
        sleepingPos = pos.immutable();
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        setDeltaMovement(Vec3.ZERO);
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /**
     * Server damage: fires LivingIncomingDamageEvent (cancellable, amount settable), applies the hurt cooldown, armour and
     * resistance, fires LivingDamageEvent.Pre (new damage settable) and .Post, and dies at zero health.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || isDeadOrDying()) {
            return false;
        }
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        if (amount <= 0.0F) {
            return false;
        }
        float counted = amount;
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) {
                return false;
            }
            counted = amount - lastHurt;
        } else {
            invulnerableTime = 20;
            hurtTime = 10;
        }
        lastHurt = amount;
        float damage = counted;
        // There is no shield blocking, no enchantment protection and no armour wear in this stub.
        // Only the armour formula and the resistance effect reduce the damage.
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = getArmorValue();
            float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float reduction = Math.clamp(armor - damage / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
            damage *= 1.0F - reduction / 25.0F;
        }
        MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            damage = Math.max(damage * (1.0F - (resistance.getAmplifier() + 1) * 0.2F), 0.0F);
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, counted, damage));
        damage = Math.max(pre.getNewDamage(), 0.0F);
        float absorbed = Math.min(damage, absorptionAmount);
        absorptionAmount -= absorbed;
        float toHealth = damage - absorbed;
        if (toHealth > 0.0F) {
            setHealth(getHealth() - toHealth);
        }
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, counted, damage));
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            effect.getEffect().value().onMobHurt(level, this, effect.getAmplifier(), source, damage);
        }
        Entity direct = source.getDirectEntity();
        if (direct != null && !source.is(DamageTypeTags.NO_KNOCKBACK)) {
            knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        }
        if (isDeadOrDying()) {
            die(source);
            playSound(getDeathSound(), getSoundVolume(), 1.0F);
        } else {
            playSound(getHurtSound(source), getSoundVolume(), 1.0F);
        }
        return true;
    }

    /** Damage from anywhere: on the server it is hurtServer, on a client nothing. */
    public boolean hurt(DamageSource source, float amount) {
        return level() instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !(target instanceof net.minecraft.world.entity.player.Player p && p.isCreative());
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    /** A knockback caused by the damage source (the strength and direction as in knockback(strength, x, z)). */
    public void knockback(double strength, double x, double z, DamageSource source, int flags) {
        knockback(strength, x, z);
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    /** Pushes the entity away from (x, z) relative to it. */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) {
            return;
        }
        hurtMarked = true;
        while (x * x + z * z < 1.0E-5) {
            x = (random.nextDouble() - random.nextDouble()) * 0.01;
            z = (random.nextDouble() - random.nextDouble()) * 0.01;
        }
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    /** Fires LivingDeathEvent (cancellable); then the entity is dead and is removed 20 ticks later. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        // Nothing is dropped here: no loot, no experience and no death message, unlike Minecraft's
        // die and NeoForge's LivingDropsEvent.
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
                effect.getEffect().value().onMobRemoved(serverLevel, this, effect.getAmplifier(), RemovalReason.KILLED);
            }
        }
    }

    @Override
    public void kill(ServerLevel level) {
        hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE);
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
        if (level() instanceof ServerLevel serverLevel) {
            double safe = getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
            // The damage is rounded up before the multiplier is applied, whereas Minecraft rounds
            // after multiplying. For example, with distance 4.5, safe distance 3, attribute 1 and
            // multiplier 0.3, this stub deals ceil(1.5)×0.3 = 0.6, while Minecraft deals
            // ceil(0.45) = 1. No LivingFallEvent is posted either.
            int damage = (int) Math.ceil((distance - safe) * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
            if (damage > 0) {
                return hurtServer(serverLevel, source, damage * multiplier);
            }
        }
        return false;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            tickEffects();
        }
        updatingUsingItem();
        aiStep();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying() && level() instanceof ServerLevel) {
            tickDeath();
        }
    }

    /** Moves by the motion, then applies gravity (or levitation, slow falling) and drag. */
    public void aiStep() {
        travel(Vec3.ZERO);
    }

    /**
     * The input is ignored, and aiStep passes zero anyway, so no jumping or steering happens here.
     * Unlike in Minecraft, the entity only coasts on its existing motion.
     */
    public void travel(Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double dy = v.y;
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        if (levitation != null) {
            dy += (0.05 * (levitation.getAmplifier() + 1) - dy) * 0.2;
        } else if (!isNoGravity()) {
            double g = v.y <= 0.0 && hasEffect(MobEffects.SLOW_FALLING) ? Math.min(getGravity(), 0.01) : getGravity();
            dy -= isInWater() ? g / 4.0 : g;
            if (v.y < 0.0 && hasEffect(MobEffects.SLOW_FALLING)) {
                fallDistance = 0.0;
            }
        }
        float friction = isInWater() ? 0.8F
            : onGround() ? level().getBlockState(getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.91F : 0.91F;
        setDeltaMovement(v.x * friction, dy * (isInWater() ? 0.8 : 0.98), v.z * friction);
    }
}
