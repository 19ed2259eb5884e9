/*
 * Server-side rules driven by tiers looked up through Op2TrashRules. A tiered helmet keeps its
 * effect applied to the wearer. Placing or breaking a tiered block can make it vanish or drop
 * extra copies, depending on its tier and the tier of the held item. Melee damage is rewritten by
 * comparing the tiers of the attacker and target entities, then the tiers of their held items. A
 * tier duel between attacker and target decides between a lethal hit and no damage.
 */
package org.syviro.funnypotion.handler.op2trash;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.syviro.funnypotion.theme.op2trash.Op2TrashRules;
import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;

public class Op2TrashHandler {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs on the server every 10 game ticks; the 40-tick effect is renewed well before it
        // runs out, so it never lapses while the helmet is worn.
        if (!(player.level() instanceof ServerLevel serverLevel) || serverLevel.getGameTime() % 10L != 0L) {
            return;
        }

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (Op2TrashRules.isOp2TrashBlockItem(helmet)) {
            return;
        }
        Op2TrashTier helmetTier = Op2TrashRules.tierFromItem(player.level(), helmet);
        if (helmetTier != null) {
            // Amplifier 0, with the ambient, visible and icon flags all set.
            player.addEffect(new MobEffectInstance(Op2TrashRules.effectOf(helmetTier), 40, 0, true, true, true));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        Block placedBlock = event.getPlacedBlock().getBlock();
        if (Op2TrashRules.isOp2TrashBlock(placedBlock)) {
            return;
        }
        Op2TrashTier placedTier = resolveBlockTier(serverLevel, placedBlock);
        if (placedTier == null) {
            return;
        }

        // A low-tier block is removed right after placement without dropping anything. High tiers
        // keep the placed block and also drop one item of it, and other tiers are left alone.
        if (Op2TrashRules.isLowTier(placedTier)) {
            serverLevel.removeBlock(event.getPos(), false);
            return;
        }
        if (Op2TrashRules.isHighTier(placedTier)) {
            ItemStack drop = new ItemStack(placedBlock);
            // A block with no item form gives an empty stack, so nothing is dropped for it.
            if (!drop.isEmpty()) {
                Block.popResource(serverLevel, event.getPos(), drop);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBreak(BreakBlockEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        Block block = serverLevel.getBlockState(event.getPos()).getBlock();
        if (Op2TrashRules.isOp2TrashBlock(block)) {
            return;
        }
        Op2TrashTier blockTier = resolveBlockTier(serverLevel, block);
        if (blockTier == null) {
            return;
        }

        Player player = event.getPlayer();
        // A held item that is itself an Op2Trash block counts as holding no tier.
        Op2TrashTier heldTier = Op2TrashRules.isOp2TrashBlockItem(player.getMainHandItem())
            ? null
            : Op2TrashRules.tierFromItem(serverLevel, player.getMainHandItem());

        // The held tier is checked before the block's tier. A weaker tool makes the block vanish,
        // a stronger one yields exactly one drop, and an equal tier falls through to the
        // block-tier rules. Cancelling stops the normal break and its drops, so removeBlock clears
        // the block instead.
        if (heldTier != null) {
            int cmp = Op2TrashRules.compareTier(heldTier, blockTier);
            if (cmp < 0) {
                event.setCanceled(true);
                serverLevel.removeBlock(event.getPos(), false);
                return;
            }
            if (cmp > 0) {
                event.setCanceled(true);
                serverLevel.removeBlock(event.getPos(), false);
                ItemStack guaranteedDrop = new ItemStack(block);
                if (!guaranteedDrop.isEmpty()) {
                    Block.popResource(serverLevel, event.getPos(), guaranteedDrop);
                }
                return;
            }
        }

        if (Op2TrashRules.isLowTier(blockTier)) {
            event.setCanceled(true);
            serverLevel.removeBlock(event.getPos(), false);
            return;
        }

        if (Op2TrashRules.isHighTier(blockTier)) {
            event.setCanceled(true);
            serverLevel.removeBlock(event.getPos(), false);
            ItemStack drop = new ItemStack(block);
            if (!drop.isEmpty()) {
                // 35% of high-tier breaks drop five copies and the rest drop one; each drop is a
                // fresh copy of the stack.
                int amount = ThreadLocalRandom.current().nextDouble() < 0.35D ? 5 : 1;
                for (int i = 0; i < amount; i++) {
                    Block.popResource(serverLevel, event.getPos(), drop.copy());
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDamage(LivingDamageEvent.Pre event) {
        Entity source = event.getSource().getEntity();
        if (!(source instanceof LivingEntity attacker)) {
            return;
        }

        LivingEntity target = event.getEntity();
        // Entity tiers win when both sides have one; otherwise the held-item tiers are compared.
        Op2TrashTier attackerEntityTier = Op2TrashRules.tierFromLiving(attacker.level(), attacker);
        Op2TrashTier targetEntityTier = Op2TrashRules.tierFromLiving(target.level(), target);
        if (attackerEntityTier != null && targetEntityTier != null) {
            applyTierDuelDamage(event, attackerEntityTier, targetEntityTier, target);
            return;
        }

        Op2TrashTier attackerItemTier = Op2TrashRules.tierFromItem(attacker.level(), attacker.getMainHandItem());
        if (attackerItemTier == null) {
            return;
        }

        Op2TrashTier targetItemTier = Op2TrashRules.tierFromItem(target.level(), target.getMainHandItem());
        if (targetItemTier != null) {
            applyTierDuelDamage(event, attackerItemTier, targetItemTier, target);
            return;
        }

        // For example, with attack attribute 1 and original damage 3, the floor is max(3, 2) = 3.
        // HANG then deals max(3, 11) = 11, TOP deals 8, ELITE deals 3, NPC deals 3 × 0.55 = 1.65,
        // and TRASH deals 0 and heals the target by 6.
        float attackAttribute = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float minimumBoostedDamage = Math.max(event.getOriginalDamage(), attackAttribute + 1.0F);
        switch (attackerItemTier) {
            case HANG -> event.setNewDamage(Math.max(minimumBoostedDamage, attackAttribute + 10.0F));
            case TOP -> event.setNewDamage(Math.max(minimumBoostedDamage, attackAttribute + 7.0F));
            case ELITE -> event.setNewDamage(Math.max(minimumBoostedDamage, attackAttribute + 0.0F));
            case NPC -> event.setNewDamage(event.getOriginalDamage() * 0.55F);
            case TRASH -> {
                event.setNewDamage(0.0F);
                target.heal(6.0F);
            }
            default -> {
            }
        }
    }

    /**
     * Only a strictly higher attacker tier hits, for at least four times the target's max health
     * (20 max health gives 80). Equal or lower tiers deal no damage.
     */
    private static void applyTierDuelDamage(LivingDamageEvent.Pre event,
                                            Op2TrashTier attackerTier,
                                            Op2TrashTier targetTier,
                                            LivingEntity target) {
        int cmp = Op2TrashRules.compareTier(attackerTier, targetTier);
        if (cmp > 0) {
            event.setNewDamage(Math.max(event.getOriginalDamage(), target.getMaxHealth() * 4.0F));
        } else {
            event.setNewDamage(0.0F);
        }
    }

    /**
     * The level-aware classification is tried first, and the plain block lookup is used only when
     * it returns null.
     */
    private static Op2TrashTier resolveBlockTier(ServerLevel level, Block block) {
        Op2TrashTier byBlockType = Op2TrashRules.classifiedTier(level, block);
        if (byBlockType != null) {
            return byBlockType;
        }
        return Op2TrashRules.getTier(block);
    }
}
