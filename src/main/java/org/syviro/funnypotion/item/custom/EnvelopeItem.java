/*
 * Implements an openable envelope: using it plays an opening sound and starts a 280-tick hold, and
 * only a hold that runs to the end pays out. A full hold reaches finishUsingItem, which on the
 * server rolls one reward from a weighted table and gives it to the player, dropping it if the
 * inventory is full. It then spends one envelope. Letting go early reaches releaseUsing instead,
 * which keeps the envelope and sends the holder a packet to stop the opening sound.
 */
package org.syviro.funnypotion.item.custom;

import java.util.function.Supplier;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.sounds.FunnyPotionSounds;

public class EnvelopeItem extends Item {
    /**
     * 280 ticks is 14 seconds at the normal 20 ticks per second; the hold must last this long for
     * the envelope to open.
     */
    private static final int USE_DURATION_TICKS = 280;
    private static final Identifier OPEN_SOUND_ID = Identifier.fromNamespaceAndPath("funnypotion", "open_envelope");
    /**
     * The weights add up to 100, so each weight reads as a percent chance, for example 2 in 100
     * for the million pound. The suppliers build a fresh stack on every roll and look up the item
     * only when it is rolled.
     */
    private static final LootEntry[] LOOT_TABLE = new LootEntry[]{
            new LootEntry(() -> new ItemStack(FunnyPotionItems.POUND.get(), 1), 25),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.POUND.get(), 2), 10),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.POUND.get(), 3), 5),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_1.get()), 20),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_2.get()), 15),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_3.get()), 10),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_4.get()), 5),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_5.get()), 5),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.COMPRESSED_POUND_6.get()), 3),
            new LootEntry(() -> new ItemStack(FunnyPotionItems.MILLION_POUND.get()), 2)
    };

    public EnvelopeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            // Played on the server with a null player, so the sound is sent to everyone nearby,
            // the holder included.
            level.playSound(null, player, FunnyPotionSounds.OPEN_ENVELOPE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // A timeLeft above zero means the hold ended before the full duration; only a server
        // player has a connection to send the stop packet through.
        if (!level.isClientSide() && timeLeft > 0 && entity instanceof ServerPlayer player) {
            player.connection.send(new ClientboundStopSoundPacket(OPEN_SOUND_ID, SoundSource.PLAYERS));
        }
        return false;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION_TICKS;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide() && entity instanceof ServerPlayer player) {
            ItemStack reward = rollLoot(level);
            // Adding fails when there is no room; the reward is then dropped at the player rather
            // than lost.
            if (!player.getInventory().add(reward)) {
                player.drop(reward, false);
            }

            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8F, 1.0F);
        }

        // This sits outside the server check, so one envelope is spent on both sides and for any
        // entity.
        stack.consume(1, entity);
        return stack;
    }

    private static ItemStack rollLoot(Level level) {
        RandomSource random = level.getRandom();
        // The total is summed on each call rather than stored, so changing the table needs no
        // second constant.
        int totalWeight = 0;
        for (LootEntry entry : LOOT_TABLE) {
            totalWeight += entry.weight;
        }

        // The roll falls in [0, total) and the loop walks the running sum: a roll of 37 passes 25
        // and 35 and stops at 40, giving three pounds, while rolls 0 to 24 give one pound.
        int roll = random.nextInt(totalWeight);
        int cumulative = 0;
        for (LootEntry entry : LOOT_TABLE) {
            cumulative += entry.weight;
            if (roll < cumulative) {
                return entry.factory.get();
            }
        }

        return new ItemStack(FunnyPotionItems.POUND.get());
    }

    private record LootEntry(Supplier<ItemStack> factory, int weight) {
    }
}
