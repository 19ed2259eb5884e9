// Stand-in for Minecraft's Player: inventory, food, abilities, using items and blocks, attacking, messages (recorded as chat / action-bar lines).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Recorder;

public abstract class Player extends Avatar {
    private final Inventory inventory = new Inventory(this);
    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();
    private final java.util.Map<net.minecraft.stats.Stat<?>, Integer> stats = new java.util.HashMap<>();

    public net.minecraft.world.item.ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public void awardStat(net.minecraft.stats.Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(net.minecraft.stats.Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public int getStat(net.minecraft.stats.Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** The hook this player's rod has out, or null. */
    public net.minecraft.world.entity.projectile.FishingHook fishing;
    protected FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final String name;

    protected Player(EntityType<? extends Player> type, Level level, UUID uuid, String name) {
        super(type, level);
        this.name = name;
        if (uuid != null) {
            setUUID(uuid);
        }
    }

    protected Player(Level level, UUID uuid, String name) {
        this(net.minecraft.world.entity.EntityTypes.PLAYER, level, uuid, name);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
            .add(Attributes.ATTACK_SPEED).add(Attributes.LUCK).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isHurt() {
        return getHealth() > 0.0F && getHealth() < getMaxHealth();
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    public void causeFoodExhaustion(float amount) {
        if (!abilities.invulnerable && !level().isClientSide()) {
            foodData.addExhaustion(amount);
        }
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public String getPlainTextName() {
        return name;
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    // ---- equipment: the main hand is the selected hotbar slot ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setSelectedItem(stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    // ---- messages ----

    /** Shows a message: in chat, or above the hotbar when actionBar is true (recorded as "chat" / "actionbar"). */
    public void displayClientMessage(Component message, boolean actionBar) {
        Recorder.record(actionBar ? "actionbar" : "chat", message.getString());
    }

    /** A message in chat, or above the hotbar when overlay is set. */
    public void sendSystemMessage(Component message, boolean overlay) {
        displayClientMessage(message, overlay);
    }

    @Override
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    /** Gets out of bed. */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        // Both flags are ignored in this stub, unlike Minecraft, whose version acts on them; here
        // it only calls stopSleeping.
        stopSleeping();
    }

    /** Whether the player may change the world there with the item (creative and survival players may). */
    public boolean mayUseItemAt(net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face, ItemStack stack) {
        // Position, face and stack are ignored here, so without mayBuild the answer is always
        // false. Minecraft also lets such a player use an item whose can-place-on list names the
        // block behind the face.
        return abilities.mayBuild;
    }

    /** Right-click with the item in the hand, in the air (the client's and then the server's turn, each on its own player). */
    public net.minecraft.world.InteractionResult useItem(net.minecraft.world.InteractionHand hand) {
        // Unlike Minecraft's game-mode use of an item, there is no check for an item cooldown or
        // spectator mode before the event and use.
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem(this, hand)).isCanceled()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        int count = stack.getCount();
        net.minecraft.world.InteractionResult result = stack.use(level(), this, hand);
        if (result instanceof net.minecraft.world.InteractionResult.Success success && success.heldItemTransformedTo() != null
            && success.heldItemTransformedTo() != stack) {
            setItemInHand(hand, success.heldItemTransformedTo());
        } else if (stack.isEmpty() && count > 0 && !isUsingItem()) {
            setItemInHand(hand, ItemStack.EMPTY);
        }
        return result;
    }

    /** Right-click on a block face: the block's use first (unless sneaking with items), then the item's use on the block. */
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.InteractionHand hand, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
        net.minecraft.world.level.block.state.BlockState state = level().getBlockState(pos);
        ItemStack stack = getItemInHand(hand);
        net.minecraft.world.phys.BlockHitResult hit = new net.minecraft.world.phys.BlockHitResult(
            Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(this, hand, pos, face)).isCanceled()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        boolean bypass = isShiftKeyDown() && (!getMainHandItem().isEmpty() || !getOffhandItem().isEmpty());
        if (!bypass) {
            net.minecraft.world.InteractionResult result = state.useItemOn(stack, level(), this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result instanceof net.minecraft.world.InteractionResult.TryEmptyHandInteraction && hand == net.minecraft.world.InteractionHand.MAIN_HAND) {
                net.minecraft.world.InteractionResult empty = state.useWithoutItem(level(), this, hit);
                if (empty.consumesAction()) {
                    return empty;
                }
            }
        }
        if (stack.isEmpty()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraft.world.InteractionResult result = stack.useOn(new net.minecraft.world.item.context.UseOnContext(this, hand, hit));
        if (stack.isEmpty()) {
            setItemInHand(hand, ItemStack.EMPTY);
        }
        return result;
    }

    public void sendOverlayMessage(Component message) {
        displayClientMessage(message, true);
    }

    public int totalExperience;

    /** Adds experience points (recorded as "xp"). */
    public void giveExperiencePoints(int points) {
        // Only the total grows in this stub; Minecraft also advances the experience progress and
        // level and raises the score.
        totalExperience += points;
        Recorder.record("xp", getScoreboardName() + " +" + points + " = " + totalExperience);
    }

    // ---- actions ----

    /**
     * A melee attack with the player's attack damage, the main-hand item's modifiers counted as while it is held; knocks the
     * target back; on a hit the item's hurtEnemy, then (for a weapon) its postHurtEnemy and wear.
     */
    public void attack(Entity target) {
        if (!(level() instanceof ServerLevel level) || !target.isAttackable()) {
            return;
        }
        ItemStack weapon = getMainHandItem();
        List<Runnable> takeOff = new ArrayList<>();
        weapon.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null && !instance.hasModifier(modifier.id())) {
                instance.addTransientModifier(modifier);
                takeOff.add(() -> instance.removeModifier(modifier.id()));
            }
        });
        // Damage is the plain attack-damage attribute with the weapon's modifiers. Minecraft's
        // attack also scales it by the attack cooldown and adds enchantment, critical and sweep
        // damage, none of which happens here.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (target.hurtServer(level, damageSources().playerAttack(this), damage)) {
            setLastHurtMob(target);
            if (target instanceof LivingEntity living && weapon.hurtEnemy(living, this)) {
                weapon.postHurtEnemy(living, this);
            }
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0F, 1.0F);
            causeFoodExhaustion(0.1F);
        } else {
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_WEAK, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        takeOff.forEach(Runnable::run);
    }

    /** Throws the stack as an item entity from the eyes (randomly, or along the look). */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty() || level().isClientSide()) {
            return null;
        }
        // retainOwnership is ignored, so no thrower is set; Minecraft records the player as
        // thrower when it is true.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (throwRandomly) {
            float speed = random.nextFloat() * 0.5F;
            float angle = random.nextFloat() * (float) (Math.PI * 2);
            item.setDeltaMovement(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            Vec3 look = getLookAngle().scale(0.3);
            item.setDeltaMovement(look.x, look.y + 0.1, look.z);
        }
        level().addFreshEntity(item);
        return item;
    }

    public ItemEntity drop(ItemStack stack, boolean retainOwnership) {
        return drop(stack, false, retainOwnership);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        foodData.tick(this);
    }

    /** Players stay in the level when dead (until respawned). */
    @Override
    protected void tickDeath() {
        deathTime = Math.min(deathTime + 1, 20);
    }

    @Override
    public float getEyeHeight() {
        // Only sneaking lowers the eyes here, unlike Minecraft, which takes eye height from the
        // pose, so swimming and sleeping differ as well.
        return isShiftKeyDown() ? 1.27F : 1.62F;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource source) {
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }
}
