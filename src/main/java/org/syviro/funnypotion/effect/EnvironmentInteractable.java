package org.syviro.funnypotion.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * 所有"与环境交互"的回调集合。
 *
 * <p>默认空实现,实现类按需 override。
 * 需要绑定到单个投射物的实现类可改为实现子接口 {@link ProjectileLifecycleInteractable}。
 */
public interface EnvironmentInteractable {

    /**
     * 药水瓶碎裂时触发。
     *
     * @param level   世界
     * @param hitPos  撞击点坐标
     * @param amplifier 效果强度
     */
    default void onPotionShatter(Level level, Vec3 hitPos, int amplifier) {}

    /**
     * 喷溅药水在方块处溅开时触发。
     *
     * @param level   世界
     * @param pos     溅开处的方块坐标
     * @param amplifier 效果强度
     */
    default void onSplashAtBlock(Level level, BlockPos pos, int amplifier) {}

    /**
     * 喷溅药水命中实体时触发。
     *
     * @param level    世界
     * @param target   命中实体
     * @param thrower  投掷者(可为 null)
     * @param amplifier 效果等级
     */
    default void onSplashHitEntity(Level level, Entity target,
                                   @Nullable Entity thrower, int amplifier) {}

    /**
     * 药水被饮用时触发。
     *
     * @param level    世界
     * @param consumer 喝药的实体
     * @param amplifier 效果强度
     */
    default void onConsumed(Level level, LivingEntity consumer, int amplifier) {}

    /**
     * 药水效果每 tick 调用一次。
     *
     * @param entity    持有效果的实体
     * @param amplifier 效果强度
     */
    default void onEffectTick(LivingEntity entity, int amplifier) {}

    /**
     * 箭头命中方块时触发。
     *
     * @param level    世界
     * @param pos      被命中的方块坐标
     * @param shooter  射箭的实体(可为 null)
     * @param amplifier 效果强度
     */
    default void onArrowHitBlock(Level level, BlockPos pos,
                                 @Nullable Entity shooter, int amplifier) {}

    /**
     * 箭头命中实体时触发。
     *
     * @param level    世界
     * @param target   被命中的实体
     * @param shooter  射箭的实体(可为 null)
     * @param amplifier 效果强度
     */
    default void onArrowHitEntity(Level level, Entity target,
                                  @Nullable Entity shooter, int amplifier) {}

    /**
     * 攻击者攻击实体时触发。
     *
     * @param level    世界
     * @param attacker 攻击者
     * @param target   被攻击的实体
     * @param amplifier 效果强度
     */
    default void onEntityAttack(Level level, LivingEntity attacker,
                                Entity target, int amplifier) {}

    /**
     * 使用物品过程中每个游戏刻被调用。
     *
     * @param level    世界
     * @param user     使用者实体
     * @param stack    使用中的物品栈
     * @param amplifier 效果强度
     */
    default void onUseItemTick(Level level, LivingEntity user,
                               ItemStack stack, int amplifier) {}

    /**
     * 投射物生命周期子接口,用于绑定到单个投射物的实现类。
     */
    interface ProjectileLifecycleInteractable extends EnvironmentInteractable {
        /**
         * 投射物发射时触发。
         *
         * @param projectile 投射物实体
         * @param shooter    射出投射物的实体(可为 null)
         * @param amplifier  效果强度
         */
        void onProjectileFired(Entity projectile, @Nullable Entity shooter, int amplifier);

        /**
         * 投射物每 tick 调用一次。
         *
         * @param projectile 投射物实体
         * @param shooter    射出投射物的实体(可为 null)
         * @param amplifier  效果强度
         */
        void onProjectileTick(Entity projectile, @Nullable Entity shooter, int amplifier);

        /**
         * 投射物撞击方块/实体时触发。
         *
         * @param projectile 投射物实体
         * @param shooter    射出投射物的实体(可为 null)
         * @param hitResult  实际命中结果
         * @param amplifier  效果强度
         */
        void onProjectileImpact(Entity projectile, @Nullable Entity shooter,
                                HitResult hitResult, int amplifier);
    }
}
