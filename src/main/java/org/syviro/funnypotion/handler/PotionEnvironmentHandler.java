/*
 * Passes server game events to mob effects that implement EnvironmentInteractable. The effects
 * come from one of two sources. The first is the contents of a potion item (a thrown potion, a
 * tipped arrow or a drunk potion), walked by forEachInteractable. The second is the effects active
 * on a living entity (the ticking entity, the attacker, or a projectile's owner), walked directly
 * or, for the projectile sub-interface, through forEachLifecycle. Every hook gets the effect's
 * zero-based amplifier. The impact, item-use, damage and marker handlers return early on the
 * client, while the tick and join dispatchers do not check the side.
 */
package org.syviro.funnypotion.handler;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.syviro.funnypotion.effect.EnvironmentInteractable;
import org.syviro.funnypotion.effect.custom.XrayMiningEffect;
import org.syviro.funnypotion.enchantment.FunnyPotionEnchantments;
import org.syviro.funnypotion.enchantment.custom.BlastShootEnchantment;
import org.syviro.funnypotion.enchantment.custom.FireShootEnchantment;

/**
 * 全局药水 & 环境交互总调度器
 */
@EventBusSubscriber(modid = "funnypotion")
public class PotionEnvironmentHandler {
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Every projectile impact reaches this handler, whatever the Projectile subclass, and the
        // type checks below decide which hooks run.
        Entity projectile = event.getProjectile();
        Level level = projectile.level();
        // Effects change the world only on the server, so the client copy of the impact is
        // ignored.
        if (level.isClientSide()) return;

        HitResult hitResult = event.getRayTraceResult();
        Vec3 hitPos = hitResult.getLocation();

        // 0. 发射者效果的命中回调，以及发射武器上的射击附魔（弹药击中生物时）
        forEachLifecycle(event.getProjectile(), (eff, owner, amp) -> eff.onProjectileImpact(projectile, owner, hitResult, amp));
        // Shooting enchantments apply only when all of these hold: the projectile is an arrow that
        // remembers the weapon it left, the level is a server level, and it hit a living entity.
        // Block hits and arrows with no weapon skip this block.
        if (projectile instanceof AbstractArrow shot && shot.getWeaponItem() != null && level instanceof ServerLevel serverLevel
                && hitResult instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity victim) {
            ItemEnchantments enchantments = shot.getWeaponItem().getEnchantments();
            // Each enchantment on the weapon is checked against both custom ones on its own, so a
            // weapon that has both runs both, each with its own level; a level 2 enchantment
            // passes 2 to apply.
            for (Holder<Enchantment> enchantment : enchantments.keySet()) {
                if (enchantment.is(FunnyPotionEnchantments.BLAST_SHOOT)) BlastShootEnchantment.apply(serverLevel, victim, enchantments.getLevel(enchantment));
                if (enchantment.is(FunnyPotionEnchantments.FIRE_SHOOT)) FireShootEnchantment.apply(serverLevel, victim, enchantments.getLevel(enchantment));
            }
        }

        // 1. 处理投掷药水
        if (projectile instanceof AbstractThrownPotion thrownPotion) {
            // A potion stack with no contents component gives the empty contents, which has no
            // effects, so the loops below do nothing.
            PotionContents contents = thrownPotion.getItem().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);

            // 触发药水碎裂在世界中的原生表现
            forEachInteractable(contents, (eff, amp) -> eff.onPotionShatter(level, hitPos, amp));

            // Shatter has already run for every impact type. Only block and entity hits add a hook
            // for their type, and a miss gets nothing more.
            if (hitResult.getType() == HitResult.Type.BLOCK && hitResult instanceof BlockHitResult blockHit) {
                forEachInteractable(contents, (eff, amp) -> eff.onSplashAtBlock(level, blockHit.getBlockPos(), amp));
            } else if (hitResult.getType() == HitResult.Type.ENTITY && hitResult instanceof EntityHitResult entityHit) {
                // 命中实体时触发，传递投射物主人
                forEachInteractable(contents, (eff, amp) -> eff.onSplashHitEntity(level, entityHit.getEntity(), thrownPotion.getOwner(), amp));
            }
        }
        // 2. 处理箭矢相关逻辑
        else if (projectile instanceof Arrow arrow) {
            // Only the plain Arrow type gets here. Its potion effects are read from the item the
            // arrow would give back on pickup, and an arrow with no potion component yields no
            // effects.
            PotionContents contents = arrow.getPickupItemStackOrigin().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);

            if (hitResult.getType() == HitResult.Type.BLOCK && hitResult instanceof BlockHitResult blockHit) {
                // The owner is passed as returned and can be null when the arrow has none.
                forEachInteractable(contents, (eff, amp) -> eff.onArrowHitBlock(level, blockHit.getBlockPos(), arrow.getOwner(), amp));
            } else if (hitResult.getType() == HitResult.Type.ENTITY && hitResult instanceof EntityHitResult entityHit) {
                forEachInteractable(contents, (eff, amp) -> eff.onArrowHitEntity(level, entityHit.getEntity(), arrow.getOwner(), amp));
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.level();
        if (level.isClientSide()) return;

        ItemStack stack = event.getItem();
        // Only the drinkable potion item counts; splash and lingering potions reach effects
        // through the impact handler.
        if (stack.is(Items.POTION)) {
            PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            forEachInteractable(contents, (eff, amp) -> eff.onConsumed(level, entity, amp));
        }
    }

    @SubscribeEvent
    public static void onLivingTickDispatch(EntityTickEvent.Pre event) {
        // Runs before each entity's tick on whichever side fires the event. Entities that are not
        // living hold no effects and are skipped.
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity livingEntity)) return;

        // 遍历当前生物身上 **所有** 生效的状态效果
        for (MobEffectInstance effectInstance : livingEntity.getActiveEffects()) {
            // The holder is unwrapped to the effect object, because that object is what may
            // implement the interface.
            MobEffect effect = effectInstance.getEffect().value();
            if (effect instanceof EnvironmentInteractable interactableEffect) {
                interactableEffect.onEffectTick(livingEntity, effectInstance.getAmplifier());
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // The source entity is the one credited with the damage, which for a projectile is
        // normally its shooter, so ranged hits also count as attacks.
        Entity rawAttacker = event.getSource().getEntity();
        Entity target = event.getEntity();
        // Post fires after the damage has been applied, and only a living attacker on the server
        // has effects to dispatch.
        if (rawAttacker instanceof LivingEntity attacker && !attacker.level().isClientSide) {
            for (MobEffectInstance effectInstance : attacker.getActiveEffects()) {
                if (effectInstance.getEffect().value() instanceof EnvironmentInteractable interactable) {
                    interactable.onEntityAttack(attacker.level(), attacker, target, effectInstance.getAmplifier());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileTick(EntityTickEvent.Post event) {
        // Runs after each entity tick. On every tick, any projectile, thrown potion or arrow, lets
        // its living owner's lifecycle effects act on it.
        Entity entity = event.getEntity();
        // 判断 entity 是投射物（箭、药水等），且主人是生物
        if (entity instanceof Projectile projectile) {
            forEachLifecycle(projectile, (eff, owner, amp) -> eff.onProjectileTick(projectile, owner, amp));
        }
    }

    /**
     * A projectile with a living owner joins the level, which is when it is fired: the owner's
     * lifecycle effects see it once.
     */
    @SubscribeEvent
    public static void onProjectileJoin(EntityJoinLevelEvent event) {
        // Entities restored from saved chunks also join the level; skipping them keeps the fired
        // hook to newly spawned projectiles.
        if (event.loadedFromDisk()) return;
        if (event.getEntity() instanceof Projectile projectile) {
            forEachLifecycle(projectile, (eff, owner, amp) -> eff.onProjectileFired(projectile, owner, amp));
        }
    }

    /**
     * The owner's current effects that follow a projectile's life; nothing for an owner that is not
     * living.
     */
    private static void forEachLifecycle(Projectile projectile, LifecycleAction action) {
        // A null owner or one that is not living fails the pattern match, so nothing runs.
        if (projectile.getOwner() instanceof LivingEntity livingOwner) {
            for (MobEffectInstance effectInstance : livingOwner.getActiveEffects()) {
                // Only effects that implement the projectile sub-interface are called here; the
                // owner's plain interactable effects are skipped.
                if (effectInstance.getEffect().value() instanceof EnvironmentInteractable.ProjectileLifecycleInteractable interactable) {
                    action.execute(interactable, livingOwner, effectInstance.getAmplifier());
                }
            }
        }
    }

    @FunctionalInterface
    private interface LifecycleAction {
        void execute(EnvironmentInteractable.ProjectileLifecycleInteractable interactable, Entity owner, int amplifier);
    }

    /**
     * Walks every effect in the contents, from the base potion and custom ones alike. It calls the
     * action once for each effect that implements the interface, so a repeated effect runs once
     * per copy.
     */
    private static void forEachInteractable(PotionContents contents, InteractableAction action) {
        for (MobEffectInstance instance : contents.getAllEffects()) {
            if (instance.getEffect().value() instanceof EnvironmentInteractable interactable) {
                action.execute(interactable, instance.getAmplifier());
            }
        }
    }

    @FunctionalInterface
    private interface InteractableAction {
        void execute(EnvironmentInteractable interactable, int amplifier);
    }

    @SubscribeEvent
    public static void onXrayMarkerTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide()) return;

        // isManagedMarker decides which entities are markers, and the level cast is needed because
        // expiry works on a server level.
        if (XrayMiningEffect.isManagedMarker(entity) && entity.level() instanceof ServerLevel serverLevel) {
            XrayMiningEffect.tryExpireMarker(serverLevel, entity);
        }
    }
}
