/*
 * Drives five emotion counters, stored in per-player attached data, on the server while the player
 * has the EMOTION effect. One post-tick handler lowers each positive counter by 1 every 100 game
 * ticks. Every 20 ticks it also grants a 60-tick matching effect for any counter above 60. A
 * second post-tick handler samples the surroundings every 20 ticks: light, rain, swamp-hut biomes,
 * water, campfires, stillness, inventory and nearby mobs. The event handlers apply fixed deltas
 * for damage taken, kills, pet deaths, eating, water-bucket use, smelting and broken items.
 * Everything except the decay goes through addEmotion with the current game time and the player.
 */
package org.syviro.funnypotion.handler.emotion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.emotion.EmotionData;
import org.syviro.funnypotion.effect.FunnyPotionEffects;

@EventBusSubscriber(modid = "funnypotion")
public class EmotionTickHandler {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The data is only changed on the logical server; the client copy changes through
        // syncToClient.
        if (player.level().isClientSide()) return;

        if (!player.hasEffect(FunnyPotionEffects.EMOTION))
            return;

        EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
        long currentTick = player.level().getGameTime();

        // World game time is used, so every affected player decays on the same tick. At 20 ticks
        // per second this is one step every 5 seconds; a counter at 61 takes 100 ticks to fall to
        // 60.
        if (currentTick % 100 == 0) {
            boolean changed = false;
            if (data.joy > 0)     { data.joy--;     changed = true; }
            if (data.sadness > 0) { data.sadness--;  changed = true; }
            if (data.anger > 0)   { data.anger--;    changed = true; }
            if (data.fear > 0)    { data.fear--;     changed = true; }
            if (data.disgust > 0) { data.disgust--;  changed = true; }
            // The decay writes fields directly instead of calling addEmotion, so it must sync
            // here. It syncs only when at least one counter actually dropped.
            if (changed && player instanceof ServerPlayer serverPlayer) {
                data.syncToClient(serverPlayer);
            }
        }

        // Each effect lasts 60 ticks but is reapplied every 20, so it stays continuous while the
        // counter is above 60. It lapses at most 60 ticks after the counter falls to 60 or below.
        // The flags give no ambient status and no particles, but do show the icon.
        if (currentTick % 20 == 0) {
            if (data.joy > 60)     player.addEffect(new MobEffectInstance(FunnyPotionEffects.JOY, 60, 0, false, false, true));
            if (data.sadness > 60) player.addEffect(new MobEffectInstance(FunnyPotionEffects.SADNESS, 60, 0, false, false, true));
            if (data.anger > 60)   player.addEffect(new MobEffectInstance(FunnyPotionEffects.ANGER, 60, 0, false, false, true));
            if (data.fear > 60)    player.addEffect(new MobEffectInstance(FunnyPotionEffects.FEAR, 60, 0, false, false, true));
            if (data.disgust > 60) player.addEffect(new MobEffectInstance(FunnyPotionEffects.DISGUST, 60, 0, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onPlayerTickTriggers(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();
        // This handler is separate from the decay handler but uses the same server-side and effect
        // gate.
        if (level.isClientSide() || !player.hasEffect(FunnyPotionEffects.EMOTION)) return;

        long time = level.getGameTime();
        if (time % 20 == 0) {
            EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
            BlockPos pos = player.blockPosition();

            // Light from 4 to 7 inclusive matches neither branch and changes nothing.
            int light = level.getMaxLocalRawBrightness(pos);
            if (light < 4) {
                data.addEmotion("fear", 2, time, player);
                data.addEmotion("joy", -1, time, player);
            } else if (light > 7) {
                data.addEmotion("joy", 1, time, player);
                data.addEmotion("fear", -2, time, player);
                data.addEmotion("sadness", -1, time, player);
            }

            // Rain and being in water are checked independently, so swimming in rain gives +4
            // sadness and -2 disgust in one pass.
            if (level.isRainingAt(pos)) {
                data.addEmotion("sadness", 2, time, player);
                data.addEmotion("disgust", -1, time, player);
            }

            if (level.getBiome(pos).is(BiomeTags.HAS_SWAMP_HUT)) {
                data.addEmotion("disgust", 1, time, player);
            }
            if (player.isInWater()) {
                data.addEmotion("sadness", 2, time, player);
                data.addEmotion("disgust", -1, time, player);
            }

            // Scans the 5×5×5 cube of 125 positions centered on the player's block, reading the
            // block state up to twice per position.
            boolean nearCampfire = BlockPos.betweenClosedStream(pos.offset(-2, -2, -2), pos.offset(2, 2, 2))
                    .anyMatch(p -> level.getBlockState(p).is(Blocks.CAMPFIRE) || level.getBlockState(p).is(Blocks.SOUL_CAMPFIRE));
            if (nearCampfire) {
                data.addEmotion("joy", 2, time, player);
            }

            // A squared length below 0.001 means speed under about 0.0316 blocks per tick.
            // Vertical motion counts too.
            if (player.getDeltaMovement().lengthSqr() < 0.001) {
                data.addEmotion("anger", -2, time, player);
            }

            boolean hasGrossItem = player.getInventory().contains(new ItemStack(Items.ROTTEN_FLESH))
                    || player.getInventory().contains(new ItemStack(Items.DIRT));
            if (hasGrossItem) {
                data.addEmotion("disgust", 2, time, player);
            }

            // The query matches every Mob subclass in the player's box grown by 8 blocks on each
            // side, not only hostile ones. No mob at all lowers fear.
            List<Mob> monsters = level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(8.0));
            if (monsters.isEmpty()) {
                data.addEmotion("fear", -2, time, player);
            } else {
                Vec3 lookVec = player.getLookAngle();
                for (Mob m : monsters) {
                    Vec3 toMonster = m.position().subtract(player.position()).normalize();
                    // A dot product below -0.2 means the mob lies more than about 101.5° from the
                    // look direction, roughly behind the player. Each such mob adds 3, so three
                    // mobs behind add 9. A mob at exactly the player's position normalizes to a
                    // zero vector, which gives a dot of 0 and no fear.
                    if (lookVec.dot(toMonster) < -0.2) {
                        data.addEmotion("fear", 3, time, player);
                    }
                    // Zombies and slimes, including their subclasses, add disgust whichever way
                    // the player faces, once per mob.
                    if (m instanceof Zombie || m instanceof Slime) {
                        data.addEmotion("disgust", 2, time, player);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof Player player) {
            if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
                EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
                long time = player.level().getGameTime();
                // The Post event fires after the damage is applied; each hit applies all three
                // deltas.
                data.addEmotion("anger", 5, time, player);
                data.addEmotion("sadness", 2, time, player);
                data.addEmotion("joy", -2, time, player);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The time is read from the dying entity's level and reused for both the killer branch and
        // the pet branch.
        long time = event.getEntity().level().getGameTime();
        // The credit goes to the source's causing entity. Any kill lowers anger by 3, and only
        // Monster kills also add joy.
        if (event.getSource().getEntity() instanceof Player player) {
            if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
                EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
                data.addEmotion("anger", -3, time, player);
                if (event.getEntity() instanceof Monster) {
                    data.addEmotion("joy", 5, time, player);
                }
            }
        }

        // This branch is independent of the killer check. A tame pet whose owner does not resolve
        // to a Player changes nothing.
        if (event.getEntity() instanceof TamableAnimal pet) {
            if (pet.isTame() && pet.getOwner() instanceof Player owner) {
                if (!owner.level().isClientSide() && owner.hasEffect(FunnyPotionEffects.EMOTION)) {
                    EmotionData data = owner.getData(FunnyPotionData.EMOTION_DATA);
                    data.addEmotion("sadness", 20, time, owner);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player) {
            if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
                ItemStack item = event.getItem();
                EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
                long time = player.level().getGameTime();
                // The three item groups are checked with separate ifs, so one item could match
                // more than one of them.
                if (item.is(Items.COOKIE) || item.is(Items.SWEET_BERRIES) || item.is(Items.CAKE)) {
                    data.addEmotion("sadness", -5, time, player);
                }
                if (item.is(Items.GOLDEN_APPLE) || item.is(Items.ENCHANTED_GOLDEN_APPLE) || item.is(Items.GOLDEN_CARROT)) {
                    data.addEmotion("disgust", -10, time, player);
                    data.addEmotion("joy", 5, time, player);
                }
                // Every potion item counts here, whatever its contents.
                if (item.is(Items.POTION)) {
                    data.addEmotion("disgust", -5, time, player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onInteractItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
            // Fires on the right-click itself, whether or not the water is actually placed.
            if (event.getItemStack().is(Items.WATER_BUCKET)) {
                EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
                data.addEmotion("disgust", -5, player.level().getGameTime(), player);
            }
        }
    }

    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
            ItemStack item = event.getSmelting();
            // Coal items are matched by tag; iron ingots, diamonds and emeralds are matched as
            // single items.
            if (item.is(ItemTags.COALS) || item.is(Items.IRON_INGOT) || item.is(Items.DIAMOND) || item.is(Items.EMERALD)) {
                EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
                data.addEmotion("joy", 2, player.level().getGameTime(), player);
            }
        }
    }

    @SubscribeEvent
    public static void onItemDestroy(PlayerDestroyItemEvent event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide() && player.hasEffect(FunnyPotionEffects.EMOTION)) {
            EmotionData data = player.getData(FunnyPotionData.EMOTION_DATA);
            // Any item that breaks while the effect is active adds a flat 10 sadness.
            data.addEmotion("sadness", 10, player.level().getGameTime(), player);
        }
    }
}
