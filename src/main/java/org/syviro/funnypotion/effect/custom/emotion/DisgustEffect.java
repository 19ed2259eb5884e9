/*
 * A status effect for players that, on the server and on every fourth tick, pushes nearby dirty
 * item drops and zombies, slimes and spiders away from the player. Every 40 ticks it also gives
 * short nausea while the inventory holds raw or spoiled food. When a stack from that same food set
 * is being used, onUseItemTick interrupts the use and adds nausea and slowness. Both paths share
 * the two static item sets, and pushAway serves items and mobs alike.
 */
package org.syviro.funnypotion.effect.custom.emotion;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class DisgustEffect extends MobEffect implements EnvironmentInteractable {
    /**
     * Items that get pushed away while lying on the ground. Set.of throws on a duplicate element
     * during class initialization, so each item may appear only once per set; sharing an item with
     * LOW_GRADE_FOODS is fine.
     */
    private static final Set<Item> DIRTY_DROPS = Set.of(
            Items.ROTTEN_FLESH,
            Items.SPIDER_EYE,
            Items.DIRT,
            Items.POISONOUS_POTATO
    );

    /**
     * Foods that trigger the periodic nausea when carried and that onUseItemTick interrupts when
     * eaten.
     */
    private static final Set<Item> LOW_GRADE_FOODS = Set.of(
            Items.ROTTEN_FLESH,
            Items.POISONOUS_POTATO,
            Items.BEEF,
            Items.CHICKEN,
            Items.PORKCHOP,
            Items.MUTTON,
            Items.RABBIT,
            Items.COD,
            Items.SALMON
    );

    public DisgustEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Does no work here; the per-tick behaviour lives in onEffectTick.
        return true;
    }

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        if (!(entity instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }
        // Scan only every 4 ticks.
        if ((player.tickCount % 4) != 0) {
            return;
        }

        // The radius grows 0.5 blocks per level, so amplifier 2 gives 5 blocks and a squared limit
        // of 25. The box from inflate is cubic, and the squared-distance check in each filter
        // trims it to a sphere measured between entity positions.
        double radius = 4.0D + amplifier * 0.5D;
        double radiusSqr = radius * radius;

        List<ItemEntity> dirtyDrops = player.level().getEntitiesOfClass(
                ItemEntity.class,
                player.getBoundingBox().inflate(radius),
                e -> e.isAlive() && player.distanceToSqr(e) <= radiusSqr && isDirtyDrop(e.getItem())
        );
        for (ItemEntity itemEntity : dirtyDrops) {
            // Items get a weaker push than mobs (0.65 + 0.08 per level against 0.9 + 0.12) but a
            // larger upward kick.
            pushAway(player, itemEntity, 0.65 + amplifier * 0.08, 0.12);
        }

        List<LivingEntity> dirtyMobs = player.level().getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(radius),
                e -> e.isAlive() && e != player && player.distanceToSqr(e) <= radiusSqr && isDirtyMob(e)
        );
        for (LivingEntity mob : dirtyMobs) {
            pushAway(player, mob, 0.9 + amplifier * 0.12, 0.08);
        }

        // Apply nausea every 2 seconds while carrying low-grade food.
        if (player.tickCount % 40 == 0 && hasLowGradeFoodInInventory(player)) {
            // This branch is reachable only because 40 is a multiple of the 4-tick gate above. An
            // 80-tick nausea renewed every 40 ticks stays on without gaps while the food is
            // carried.
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 80, 0, false, false, false));
        }
    }

    /**
     * Adds a velocity away from center to the target. The direction is the normalized 3D offset,
     * but only its x and z are used, so a target well above or below gets a smaller horizontal
     * shove: an offset of 4 east and 3 up normalizes to (0.8, 0.6, 0), giving 0.8 times the force
     * on x. The vertical part is always yBoost, and because velocity is added, repeated calls
     * accumulate.
     */
    private static void pushAway(Player center, Entity target, double horizontalForce, double yBoost) {
        Vec3 delta = target.position().subtract(center.position());
        if (delta.lengthSqr() < 1.0E-6) {
            // A target on the player's exact position has no direction to normalize, so a random
            // horizontal vector with components in [-0.5, 0.5) is used instead.
            delta = new Vec3(center.getRandom().nextDouble() - 0.5D, 0.0D, center.getRandom().nextDouble() - 0.5D);
        }
        Vec3 push = delta.normalize().scale(horizontalForce);
        target.setDeltaMovement(target.getDeltaMovement().add(push.x, yBoost, push.z));
        // Marks the velocity change so it is synced to clients.
        target.hurtMarked = true;
    }

    public static boolean isDirtyDrop(ItemStack stack) {
        return DIRTY_DROPS.contains(stack.getItem());
    }

    public static boolean isLowGradeFood(ItemStack stack) {
        return LOW_GRADE_FOODS.contains(stack.getItem());
    }

    public static boolean hasLowGradeFoodInInventory(Player player) {
        // Stops at the first matching slot; empty slots hold an air stack, which is in neither
        // set.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (isLowGradeFood(player.getInventory().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDirtyMob(LivingEntity e) {
        return e instanceof Zombie || e instanceof Slime || e instanceof Spider || e instanceof CaveSpider;
    }

    @Override
    public void onUseItemTick(Level level, LivingEntity user, ItemStack stack, int amplifier) {
        if (level.isClientSide()) {
            return;
        }
        if (!(user instanceof Player player)) {
            return;
        }
        if (!isLowGradeFood(stack)) {
            return;
        }

        // Stop eating immediately, then punish with short nausea + slowness.
        player.stopUsingItem();
        // The 100-tick base is scaled by the amplifier in applyDisgustDebuff.
        applyDisgustDebuff(player, amplifier, 100);
    }

    /**
     * Nausea lasts baseDuration plus 20 ticks per level, with its amplifier capped at 1. Slowness
     * lasts 20 plus 10 ticks per level, with its amplifier capped at 2. For amplifier 3 and base
     * 100, that gives nausea for 160 ticks at level 1 (3 / 2 = 1) and slowness for 50 ticks at
     * level 2. Integer division keeps nausea at level 0 for amplifiers 0 and 1.
     */
    private static void applyDisgustDebuff(Player player, int amplifier, int baseDuration) {
        int nauseaDuration = baseDuration + amplifier * 20;
        int nauseaAmp = Math.min(1, amplifier / 2);
        player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, nauseaDuration, nauseaAmp, false, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20 + amplifier * 10, Math.min(2, amplifier), false, false, false));
    }

}
