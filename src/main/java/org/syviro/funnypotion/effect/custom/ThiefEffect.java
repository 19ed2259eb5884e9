/*
 * Makes hits from an entity under this effect knock items out of the victim. A static listener on
 * the post-damage event runs on the server, takes the entity behind the damage source and looks
 * for this effect among its active effects. If found, it removes one item from each of up to
 * amplifier+1 random non-empty slots: inventory slots for players, equipment slots for other mobs.
 * Each removed item is thrown out by spawnScatteredDrop.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Registration on the event bus lets the static handler run without any instance of the effect.
 */
@EventBusSubscriber(modid = "funnypotion")
public class ThiefEffect extends MobEffect {

    public ThiefEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @SubscribeEvent
    public static void onEntityDamaged(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        Level level = target.level();
        if (level.isClientSide()) {
            return;
        }

        // The damage source's causing entity is used, so a projectile's shooter counts as the
        // attacker; damage with no living cause is ignored.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        MobEffectInstance thiefInstance = null;
        // The effect is matched by class, and the first matching effect found supplies the
        // amplifier.
        for (MobEffectInstance instance : attacker.getActiveEffects()) {
            if (instance.getEffect().value() instanceof ThiefEffect) {
                thiefInstance = instance;
                break;
            }
        }

        if (thiefInstance == null) {
            return;
        }

        // Amplifier 0 steals 1 item and amplifier 2 steals 3.
        int dropCount = thiefInstance.getAmplifier() + 1;

        if (target instanceof Player player) {
            List<Integer> validSlots = new ArrayList<>();
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                if (!player.getInventory().getItem(i).isEmpty()) {
                    validSlots.add(i);
                }
            }

            if (!validSlots.isEmpty()) {
                // Shuffling and then taking the first entries picks distinct slots: with dropCount
                // 3 and only 2 filled slots, each of those 2 loses one item.
                Collections.shuffle(validSlots);
                int drops = Math.min(dropCount, validSlots.size());
                for (int i = 0; i < drops; i++) {
                    int slot = validSlots.get(i);
                    ItemStack stack = player.getInventory().getItem(slot);
                    // split(1) takes one item out of the stack in the slot itself, so the
                    // inventory shrinks without a separate write.
                    spawnScatteredDrop(level, target, stack.split(1));
                }
            }

        } else if (target instanceof Mob mob) {
            // A living target that is neither a player nor a Mob loses nothing; for mobs, every
            // equipment slot is a candidate.
            List<EquipmentSlot> validSlots = new ArrayList<>();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!mob.getItemBySlot(slot).isEmpty()) {
                    validSlots.add(slot);
                }
            }

            if (!validSlots.isEmpty()) {
                Collections.shuffle(validSlots);
                int drops = Math.min(dropCount, validSlots.size());
                for (int i = 0; i < drops; i++) {
                    EquipmentSlot slot = validSlots.get(i);
                    ItemStack stack = mob.getItemBySlot(slot);
                    spawnScatteredDrop(level, target, stack.split(1));
                }
            }
        }
    }

    /**
     * An empty extracted stack spawns nothing.
     */
    private static void spawnScatteredDrop(Level level, LivingEntity target, ItemStack extracted) {
        if (extracted.isEmpty()) return;

        RandomSource random = level.getRandom();
        // The drop spawns half a block above the target's feet.
        ItemEntity drop = new ItemEntity(level, target.getX(), target.getY() + 0.5, target.getZ(), extracted);

        double deltaX = random.nextGaussian() * 0.05;
        double deltaY = (random.nextGaussian() * 0.05) + 0.2;
        double deltaZ = random.nextGaussian() * 0.05;
        drop.setDeltaMovement(deltaX, deltaY, deltaZ);
        // A 30-tick pickup delay keeps the thrown item from being collected at once.
        drop.setPickUpDelay(30);
        level.addFreshEntity(drop);
    }
}
