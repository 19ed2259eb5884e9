/*
 * Defines a mob effect whose tick hooks do no work but report true, so the game ticks it every
 * tick and keeps it active. A nested enum maps five element levels (earth, fire, water, wind,
 * thunder, with -1 meaning the element is not used) to a named skill by exact match. Two static
 * helpers act on the world. One adds the block positions of a horizontal circle to a caller's set
 * with the midpoint circle method. The other sets living entities near a point on fire and fills
 * the air blocks around it with fire.
 */
package org.syviro.funnypotion.effect.anime;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.NotNull;

public class ChakuraEffect extends MobEffect {





    public ChakuraEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);


    }

    //随时间持续效果
    @Override
    public boolean applyEffectTick(@NotNull ServerLevel pLevel, @NotNull LivingEntity pLivingEntity, int pAmplifier) {
        // Returning true keeps the effect on the entity; no per-tick work is done.
        return true;
    }
    //判断效果在本刻是否生效
    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        // Returning true for every duration and amplifier asks for applyEffectTick on every tick.
        return true;
    }
    //初次添加时的效果
    @Override
    public void onEffectAdded(LivingEntity pLivingEntity, int pAmplifier) {
        super.onEffectAdded(pLivingEntity, pAmplifier);
    }

    public void onEffectStarted(LivingEntity pLivingEntity, int pAmplifier) {
    }


    /**
     * Each constant stores the level needed in each of the five elements, and -1 marks an element
     * that takes no part.
     */
    public enum ChakuraSkill {
        /**
         * Fallback returned when no listed combination matches; an all -1 input also yields it.
         */
        NONE(-1, -1, -1, -1, -1),

        土流壁(0, -1, -1, -1, -1),
        土牢堂无(1, -1, -1, -1, -1),
        
        /**
         * Differs from 土流壁 only in needing fire at 0, so the two skills are told apart by the fire
         * value alone.
         */
        定时起爆黏土(0, 0, -1, -1, -1),
        探测起爆黏土(1, 0, -1, -1, -1),

        豪火球(-1, 0, -1, -1, -1),
        灰积烧(-1, 1, -1, -1, -1),
        豪火灭却(-1, 2, -1, -1, -1),
        天照(-1, 3, -1, -1, -1);



        public final int earth;
        public final int fire;
        public final int water;
        public final int wind;
        public final int thunder;

        ChakuraSkill(int earth, int fire, int water, int wind, int thunder) {
            this.earth = earth;
            this.fire = fire;
            this.water = water;
            this.wind = wind;
            this.thunder = thunder;
        }

        /**
         * Scans the constants in declaration order and returns the first one whose five values all
         * equal the arguments, with no tolerance; since no two constants share a combination, the
         * first match is the only one. For example (-1, 2, -1, -1, -1) returns 豪火灭却, while (0, 1,
         * -1, -1, -1) is not listed and returns NONE.
         */
        public static ChakuraSkill matchSkill(int earth, int fire, int water, int wind, int thunder) {
            for (ChakuraSkill skill : ChakuraSkill.values()) {
                if (skill.earth == earth && skill.fire == fire && skill.water == water && skill.wind == wind && skill.thunder == thunder) {
                    return skill;
                }
            }
            return NONE;
        }

        public boolean is(ChakuraSkill skill) {
            return this == skill;
        }
    }

    /**
     * Walks one octant while x >= z and mirrors each point eight ways at height y around ZOX. The
     * set drops the repeated points where z is 0 or x equals z. Example with x=2, z=0,
     * decision=-1: it adds (±2,0) and (0,±2), then z=1 and decision becomes 2. It adds (±2,±1) and
     * (±1,±2), then z=2, x drops to 1 and decision becomes 5, which ends the loop.
     */
    public static void round(@NotNull Set<BlockPos> placeBlockSet, BlockPos ZOX, double y, double x, double z, double decision) {
        while (x >= z) {
            placeBlockSet.add(ZOX.offset((int) Math.round(x), (int) Math.round(y), (int) Math.round(z)));
            placeBlockSet.add(ZOX.offset((int) Math.round(z), (int) Math.round(y), (int) Math.round(x)));
            placeBlockSet.add(ZOX.offset((int) Math.round(-z), (int) Math.round(y), (int) Math.round(x)));
            placeBlockSet.add(ZOX.offset((int) Math.round(-x), (int) Math.round(y), (int) Math.round(z)));
            placeBlockSet.add(ZOX.offset((int) Math.round(-x), (int) Math.round(y), (int) Math.round(-z)));
            placeBlockSet.add(ZOX.offset((int) Math.round(-z), (int) Math.round(y), (int) Math.round(-x)));
            placeBlockSet.add(ZOX.offset((int) Math.round(z), (int) Math.round(y), (int) Math.round(-x)));
            placeBlockSet.add(ZOX.offset((int) Math.round(x), (int) Math.round(y), (int) Math.round(-z)));
            z += 1.0;
            if (decision <= 0) {
                decision += 2 * z + 1;
            } else {
                x -= 1.0;
                decision += 2 * (z - x) + 1;
            }
        }
    }
    /**
     * The box spans center ±2 on each axis.
     */
    public static void igniteEntitiesAndBlocks(Level world, Vec3 center) {
        // 创建一个以中心为原点、边长4格的区域
        AABB area = new AABB(
                center.add(-2, -2, -2),
                center.add(2, 2, 2)
        );

        // 获取该区域内的所有实体
        List<Entity> entities = world.getEntities(null, area);

        // Only living entities are lit, and their remaining fire time is set to 100 ticks rather
        // than added to.
        for (Entity entity : entities) {
            // 检查实体是否为生物
            if (entity instanceof LivingEntity) {
                // 点燃实体
                entity.setRemainingFireTicks(100); // 5秒
            }
        }

        // 获取中心周围3x3x3范围内的所有方块
        BlockPos centerPos = BlockPos.containing(center);
        // Visits the 27 positions of the cube around the block containing the center, the center
        // included; only air is replaced, so existing blocks stay intact.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos targetPos = centerPos.offset(x, y, z);
                    BlockState state = world.getBlockState(targetPos);

                    // 检查方块是否为空气
                    if (state.isAir()) {
                        // 直接放置火焰
                        world.setBlockAndUpdate(targetPos, Blocks.FIRE.defaultBlockState());
                    }
                }
            }
        }
    }



}
