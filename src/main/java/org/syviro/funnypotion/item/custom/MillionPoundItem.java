/*
 * A held item whose powers all depend on MillionPoundRules.isEffectsEnabled and take effect only
 * on the server. Using it in the air clears the damage of every damaged, damageable stack the
 * player wears or carries, then starts a cooldown. Using it on a living entity first tries to tame
 * an untamed TamableAnimal or AbstractHorse for the player. If nothing was tamed and the target is
 * a Mob, a two-click pairing makes two mobs attack each other. Between the two clicks, a static
 * map keyed by player UUID holds the first mob's UUID and the game time when that choice lapses.
 */
package org.syviro.funnypotion.item.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.theme.millionpound.MillionPoundRules;

public class MillionPoundItem extends Item {
    /**
     * At 20 ticks per second this is 90 seconds; it is applied only after at least one stack was
     * actually repaired.
     */
    private static final int REPAIR_COOLDOWN_TICKS = 1800;
    /**
     * The second pairing click must come within 900 ticks (45 seconds) of the first.
     */
    private static final long HATRED_PAIR_TIMEOUT_TICKS = 900L;
    /**
     * Static, so every instance and every level share it. An entry leaves only when the same
     * player's next click finds it unexpired; an expired entry stays until that player's next Mob
     * click overwrites it.
     */
    private static final Map<UUID, PendingHatredTarget> PENDING_HATRED_TARGETS = new HashMap<>();
    /**
     * The two hands and four armor slots are checked before the main inventory list.
     */
    private static final EquipmentSlot[] REPAIR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public MillionPoundItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!MillionPoundRules.isEffectsEnabled()) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.getItemInHand(hand);

        // A stack still cooling down passes without doing anything, on either side.
        if (player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }

        // On the client this condition is always false, so the client returns PASS. When nothing
        // needed repair, no cooldown starts and the item can be used again at once.
        if (!level.isClientSide() && repairEquipment(player)) {
            player.getCooldowns().addCooldown(stack, REPAIR_COOLDOWN_TICKS);
            // A null player argument sends the sound to everyone nearby, the user included.
            level.playSound(null, player.blockPosition(), SoundEvents.ANVIL_USE, SoundSource.PLAYERS, 0.9F, 1.2F);
            player.sendOverlayMessage(Component.translatable("message.funnypotion.million_pound.repaired"));
            return InteractionResult.SUCCESS_SERVER;
        }

        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack itemStack, Player player, LivingEntity target, InteractionHand hand) {
        return this.handleLivingEntityInteraction(itemStack, player, target, hand);
    }

    /**
     * The checks run in a fixed order: the rules switch, the target type, then the side. Taming is
     * tried before pairing, so an untamed animal is never used as a pairing target.
     */
    public InteractionResult handleLivingEntityInteraction(ItemStack itemStack, Player player, LivingEntity target, InteractionHand hand) {
        if (!MillionPoundRules.isEffectsEnabled()) {
            return InteractionResult.PASS;
        }

        if (!canHandleLivingTarget(target)) {
            return InteractionResult.PASS;
        }

        // The client answers SUCCESS without changing anything, while the server does the actual
        // work.
        if (!(player.level() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        if (tryTame(player, target)) {
            level.playSound(null, target.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.6F);
            player.sendOverlayMessage(Component.translatable("message.funnypotion.million_pound.tamed", target.getDisplayName()));
            return InteractionResult.SUCCESS_SERVER;
        }

        // Already tamed animals and horses are Mobs too, so they fall through to pairing.
        if (target instanceof Mob mobTarget) {
            return pairHatredTarget(level, player, mobTarget);
        }

        return InteractionResult.PASS;
    }

    @Override
    public boolean isFoil(ItemStack itemStack) {
        return true;
    }

    @Override
    public void appendHoverText(
            ItemStack itemStack,
            TooltipContext context,
            TooltipDisplay display,
            Consumer<Component> output,
            TooltipFlag tooltipFlag
    ) {
        output.accept(Component.translatable("item.funnypotion.million_pound.tooltip.hold").withStyle(ChatFormatting.GOLD));
        output.accept(Component.translatable("item.funnypotion.million_pound.tooltip.repair").withStyle(ChatFormatting.GRAY));
        output.accept(Component.translatable("item.funnypotion.million_pound.tooltip.tame").withStyle(ChatFormatting.GRAY));
        output.accept(Component.translatable("item.funnypotion.million_pound.tooltip.hatred").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Only the two hands count; armor and inventory slots do not.
     */
    public static boolean hasMillionPound(Player player) {
        return isMillionPound(player.getMainHandItem()) || isMillionPound(player.getOffhandItem());
    }

    public static boolean isMillionPound(ItemStack stack) {
        return stack.is(FunnyPotionItems.MILLION_POUND.get());
    }

    private static boolean canHandleLivingTarget(LivingEntity target) {
        // Players, armor stands and other non-Mob living entities fail this test, so the
        // interaction passes to normal handling.
        return target instanceof Mob
                || target instanceof TamableAnimal
                || target instanceof AbstractHorse;
    }

    private static boolean repairEquipment(Player player) {
        boolean repaired = false;

        for (EquipmentSlot slot : REPAIR_SLOTS) {
            // |= is used rather than || so every slot is visited even after a repair. The result
            // is true if any one stack was repaired, e.g. a full sword plus a helmet at damage 5
            // gives true.
            repaired |= repairStack(player.getItemBySlot(slot));
        }

        // The selected hotbar stack is also the main-hand stack, so it is seen twice; the second
        // visit finds damage 0 and changes nothing.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            repaired |= repairStack(stack);
        }

        return repaired;
    }

    private static boolean repairStack(ItemStack stack) {
        // Damage 0 means full durability, so full or non-damageable stacks report false.
        if (!stack.isEmpty() && stack.isDamageableItem() && stack.getDamageValue() > 0) {
            stack.setDamageValue(0);
            return true;
        }

        return false;
    }

    private static boolean tryTame(Player player, LivingEntity target) {
        // Returns true only when this call gave the target a new owner.
        if (target instanceof TamableAnimal tamable) {
            if (tamable.isTame()) {
                return false;
            }

            tamable.tame(player);
            // Clears any sit order so the new pet is not left sitting.
            tamable.setOrderedToSit(false);
            // 实体事件 7：播放驯服成功的粒子
            target.level().broadcastEntityEvent(target, (byte) 7);
            return true;
        }

        if (target instanceof AbstractHorse horse) {
            if (horse.isTamed()) {
                return false;
            }

            // Horses keep their own tame flag and owner, separate from TamableAnimal.
            horse.tameWithName(player);
            return true;
        }

        if (target instanceof OwnableEntity ownable && ownable.getOwner() != null && ownable.getOwner() != player) {
            return false;
        }

        return false;
    }

    /**
     * Suppose a zombie is clicked at game time 1000, which stores an expiry of 1900. Clicking a
     * skeleton at 1500 pairs them. Clicking it at 1901 instead finds the entry expired, and the
     * skeleton becomes the new first choice.
     */
    private static InteractionResult pairHatredTarget(ServerLevel level, Player player, Mob target) {
        UUID playerId = player.getUUID();
        long now = level.getGameTime();
        PendingHatredTarget pending = PENDING_HATRED_TARGETS.get(playerId);

        // isExpired uses a strict >, so a click exactly at the expiry time still counts.
        if (pending != null && !pending.isExpired(now)) {
            Entity first = level.getEntity(pending.entityId());
            // The entry is removed before validation, so even a failed second click clears it and
            // the next click starts a new pair.
            PENDING_HATRED_TARGETS.remove(playerId);

            // The first mob is looked up by UUID in this level, so it fails if it has died or is
            // not found there. Clicking the same mob twice also fails.
            if (first instanceof Mob firstMob && firstMob.isAlive() && firstMob != target && target.isAlive()) {
                firstMob.setTarget(target);
                target.setTarget(firstMob);
                // The last-hurt-by links are set too, so logic that reacts to the last attacker
                // also points at the other mob.
                firstMob.setLastHurtByMob(target);
                target.setLastHurtByMob(firstMob);
                level.playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 0.8F, 0.7F);
                player.sendOverlayMessage(Component.translatable(
                        "message.funnypotion.million_pound.hatred_done",
                        firstMob.getDisplayName(),
                        target.getDisplayName()
                ));
                return InteractionResult.SUCCESS_SERVER;
            }

            // A failed pairing still consumes the click with SUCCESS_SERVER.
            player.sendOverlayMessage(Component.translatable("message.funnypotion.million_pound.hatred_failed"));
            return InteractionResult.SUCCESS_SERVER;
        }

        PENDING_HATRED_TARGETS.put(playerId, new PendingHatredTarget(target.getUUID(), now + HATRED_PAIR_TIMEOUT_TICKS));
        player.sendOverlayMessage(Component.translatable("message.funnypotion.million_pound.hatred_first", target.getDisplayName()));
        return InteractionResult.SUCCESS_SERVER;
    }

    /**
     * Stores a UUID rather than an entity reference, so it does not keep the mob alive and must be
     * resolved again on use.
     */
    private record PendingHatredTarget(UUID entityId, long expireGameTime) {
        private boolean isExpired(long now) {
            return now > this.expireGameTime;
        }
    }
}
