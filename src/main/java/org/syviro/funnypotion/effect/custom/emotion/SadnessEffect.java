/*
 * A sadness effect that acts on every tick it is given and keys its work to the level's game time.
 * It spawns a rain cloud of particles above the entity every 4 ticks. Every 5 ticks it slows
 * Monsters in range and interrupts skeletons drawing bows, and every 20 ticks it cools nearby lava
 * into obsidian or cobblestone. Ticks that are multiples of 20 run all three jobs, and every range
 * grows with the amplifier.
 */
package org.syviro.funnypotion.effect.custom.emotion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class SadnessEffect extends MobEffect {

    public SadnessEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Game time is shared by the whole level, so several affected entities spawn particles and
        // sweep lava on the same ticks.
        long time = level.getGameTime();

        // 每 4 tick 生成一次粒子。
        // Particles every 4 ticks.
        if (time % 4 == 0) {
            // 与玩家同步的云层和雨滴表现效果
            // Synced weather cloud and drip visuals moving with the entity.
            double x = entity.getX();
            // The cloud sits 0.8 blocks above the top of the bounding box, and the rain starts 0.2
            // below that.
            double y = entity.getY() + entity.getBbHeight() + 0.8D;
            double z = entity.getZ();

            // 灰色云雾
            // Gray cloud fog.
            level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 2, 0.4D, 0.1D, 0.4D, 0.02D);
            // 连绵下雨
            // Continuous rainfall.
            level.sendParticles(ParticleTypes.FALLING_WATER, x, y - 0.2D, z, 3, 0.3D, 0.1D, 0.3D, 0.1D);
        }

        // 减速附近的怪物，并打断骷髅的远程攻击
        // Slow nearby monsters and interrupt skeletons using their bows.
        if (time % 5 == 0) {
            // The range is a box, not a sphere: amplifier 1 reaches 8 blocks out from the entity's
            // box along each axis, corners included.
            int mobRadius = 6 + amplifier * 2;
            AABB bounds = entity.getBoundingBox().inflate(mobRadius);
            List<Monster> monsters = level.getEntitiesOfClass(Monster.class, bounds);
            // A 40-tick slowness renewed every 5 ticks never runs out while the mob stays in
            // range; its level is one above the sadness amplifier.
            for (Monster monster : monsters) {
                // 持续减速
                // Keep them slowed.
                monster.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 1 + amplifier, false, true));
                // 打断正在使用物品（拉弓）的骷髅
                // Interrupt skeletons that are using an item (drawing a bow).
                if (monster instanceof AbstractSkeleton skeleton) {
                    if (skeleton.isUsingItem()) {
                        skeleton.stopUsingItem();
                        level.sendParticles(ParticleTypes.SPLASH, skeleton.getX(), skeleton.getY() + 1.2D, skeleton.getZ(), 3, 0.2D, 0.2D, 0.2D, 0.0D);
                    }
                }
            }
        }

        // 每 20 tick 冷却凝固一次周边的熔岩。
        // Extinguish nearby lava every 20 ticks.
        if (time % 20 == 0) {
            // The sweep spans 2 blocks below to 1 above the entity's block and blockRadius
            // sideways, so amplifier 0 checks 7 by 4 by 7 = 196 positions.
            int blockRadius = 3 + amplifier;
            BlockPos center = entity.blockPosition();
            boolean cooledLava = false;
            // betweenClosed returns a single reused mutable position, so any position kept past
            // one iteration must be copied with immutable().
            for (BlockPos pos : BlockPos.betweenClosed(
                    center.offset(-blockRadius, -2, -blockRadius),
                    center.offset(blockRadius, 1, blockRadius))) {
                BlockState state = level.getBlockState(pos);
                if (state.getFluidState().is(FluidTags.LAVA)) {
                    if (state.getFluidState().isSource()) {
                        level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState());
                    } else {
                        level.setBlockAndUpdate(pos, Blocks.COBBLESTONE.defaultBlockState());
                    }
                    cooledLava = true;
                    // 火气熄灭冒白烟
                    // Extinguishing lava emits white smoke.
                    level.sendParticles(ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 4, 0.2D, 0.5D, 0.2D, 0.02D);
                }
            }
            // The flag makes the hiss play once per sweep at the entity's block, however many
            // cells cooled, and the null player excludes no listener. The pitch is 2.6 plus the
            // difference of two randoms times 0.8, so it ranges from 1.8 to 3.4 and clusters near
            // 2.6.
            if (cooledLava) {
                level.playSound(null, center, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 0.5F, 2.6F + (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.8F);
            }
        }

        // Every path returns true, so this method never ends the effect.
        return true;
    }
}
