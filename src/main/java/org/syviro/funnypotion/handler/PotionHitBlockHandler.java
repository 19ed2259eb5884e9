/*
 * When a thrown potion carrying the ThiefMaster effect hits a block on the server, it takes single
 * items out of that block's item storage and throws them upward as item entities. The impact
 * handler keeps only block hits, then calls the steal step once for each matching effect, passing
 * its amplifier. The amplifier sets how many distinct filled slots lose one item each.
 */
package org.syviro.funnypotion.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.items.IItemHandler;

import org.syviro.funnypotion.effect.custom.ThiefMasterEffect;

@EventBusSubscriber(modid = "funnypotion")
public class PotionHitBlockHandler {

    @SubscribeEvent
    public static void onPotionHitBlock(ProjectileImpactEvent event) {
        if (event.getEntity().level().isClientSide) return;

        if (event.getProjectile() instanceof AbstractThrownPotion potionEntity) {
            // Entity hits and misses stop here, and the cast below relies on this check.
            if (event.getRayTraceResult().getType() != HitResult.Type.BLOCK) return;
            BlockHitResult blockHit = (BlockHitResult) event.getRayTraceResult();

            ItemStack potionItem = potionEntity.getItem();
            // Unlike the general dispatcher, a missing contents component ends the handling.
            PotionContents contents = potionItem.get(DataComponents.POTION_CONTENTS);

            if (contents == null) return;
            Level level = potionEntity.level();
            BlockPos pos = blockHit.getBlockPos();
            for (MobEffectInstance instance : contents.getAllEffects()) {
                if (instance.getEffect().value() instanceof ThiefMasterEffect) {
                    handleThiefMasterEffect(level, pos, instance.getAmplifier());
                }
            }
        }
    }

    private static void handleThiefMasterEffect(Level level, BlockPos pos, int amplifier) {
        // Storage is found through the block item-handler capability with no side given; a block
        // without one gives null and nothing happens.
        IItemHandler itemHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);

        if (itemHandler != null) {
            // Amplifier 0 takes from one slot and amplifier 2 from three.
            int dropCount = amplifier + 1;
            List<Integer> validSlots = new ArrayList<>();

            for (int i = 0; i < itemHandler.getSlots(); i++) {
                if (!itemHandler.getStackInSlot(i).isEmpty()) {
                    validSlots.add(i);
                }
            }

            if (!validSlots.isEmpty()) {
                // The shuffle picks at random which filled slots are robbed, using Java's default
                // random source, not the level's.
                Collections.shuffle(validSlots);
                // Capped at the number of filled slots: 3 wanted from 2 filled slots takes 2
                // items.
                int extractTimes = Math.min(dropCount, validSlots.size());

                for (int i = 0; i < extractTimes; i++) {
                    int slot = validSlots.get(i);

                    // A real extraction, not a simulated one; the handler may still return empty,
                    // and then no drop is spawned.
                    ItemStack extracted = itemHandler.extractItem(slot, 1, false);

                    if (!extracted.isEmpty()) {
                        RandomSource random = level.random;
                        // The drop starts over the block's centre, one block up from its base.
                        ItemEntity drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, extracted);

                        double deltaX = random.nextGaussian() * 0.05;
                        // A Gaussian jitter of scale 0.05 on each axis plus a 0.2 upward push
                        // makes items pop up and scatter.
                        double deltaY = random.nextGaussian() * 0.05 + 0.2;
                        double deltaZ = random.nextGaussian() * 0.05;

                        drop.setDeltaMovement(deltaX, deltaY, deltaZ);
                        level.addFreshEntity(drop);
                    }
                }
            }
        }
    }
}
