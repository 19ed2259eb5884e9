/*
 * Makes a player's surroundings and gaze react to light on every tick of the effect, unless a
 * carved pumpkin is worn on the head. At amplifier 1 or more, every 2400 ticks of the player's age
 * the light at the feet either summons a creeper (14 or above) or grants brief hidden Resistance
 * (8 or below). A look ray then decides the rest. Staring at a dimly glowing block teleports the
 * player beside it, and staring at a bright one schedules a mob-duplicating task through TickUtil.
 * Looking at open sky toward the sun or moon sets the player alight or adds health, and the static
 * locks set limits each player to one pending task.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.utils.TickUtil;

public class SensLightEffect extends MobEffect {
    /**
     * Holds a player's UUID plus a fixed suffix while that player's duplication task exists; it is
     * shared by all instances, filled in the task's onCreate and emptied in its onRemove.
     */
    private static HashSet<String> locks = new HashSet<>();

    public SensLightEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // 检查实体是否是玩家
        if (entity instanceof Player player) {
            ItemStack sunglasses = player.getItemBySlot(EquipmentSlot.HEAD);
            // A worn carved pumpkin skips everything below, both the light checks and the look
            // effects, while true keeps the effect running.
            if (sunglasses.is(Items.CARVED_PUMPKIN)) {
                return true;
            }
            // getOnPos is the block under the player, so .above() reads the light in the block the
            // feet occupy.
            if (amplifier >= 1) { // 二级及以上
                // 获取玩家位置的局部光照亮度
                int light = level.getMaxLocalRawBrightness(entity.getOnPos().above());
                System.out.println(light);
                // This uses the entity's age, not the effect's remaining time, so it fires only on
                // ticks where the age is a multiple of 2400, which is 120 seconds at 20 ticks per
                // second.
                if (entity.tickCount % (20 * 120) == 0) {
                    // Light levels 9 to 13 match neither branch and do nothing.
                    if (light >= 14) {// 生成苦力怕
                        Creeper creeper = EntityTypes.CREEPER.create(level, EntitySpawnReason.MOB_SUMMONED);
                        if (creeper != null) {
                            // The creeper is placed at the integer corner of the block under the
                            // player, at the height of the feet block, not at the block centre.
                            creeper.setPos(entity.getOnPos().getX(), entity.getOnPos().above().getY(), entity.getOnPos().getZ());
                            level.addFreshEntity(creeper);
                        }
                    } else if (light <= 8) { // 给予抗性
                        entity.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 2, 0, false, false));
                    }
                }
            }
            // 获取玩家视线
            HitResult hit = player.pick(100, 1, false);
            // pick traces 100 blocks from the eyes with partial tick 1 and ignores fluids. A block
            // or entity hit enters this branch, but only a block hit does anything, and a miss is
            // treated as looking at the sky.
            if (hit.getType() == HitResult.Type.BLOCK || hit.getType() == HitResult.Type.ENTITY) {
                if (hit.getType() == HitResult.Type.BLOCK) {
                    BlockHitResult blockHitResult = (BlockHitResult) hit;
                    BlockState block = level.getBlockState(blockHitResult.getBlockPos());
                    int blockLightEmission = block.getLightEmission(level, blockHitResult.getBlockPos());
                    // Only emission 2 to 8 teleports; 0 and 1 do nothing, and 9 or more go to the
                    // duplication branch.
                    if (blockLightEmission >= 2 && blockLightEmission <= 8) {
                        // 获取目标方块的所有相邻位置
                        List<BlockPos> airPositions = new ArrayList<>();
                        // 检查六个方向的相邻方块
                        for (Direction dir : Direction.values()) {
                            // The candidates are the six face neighbours, and with none of them
                            // empty the player stays where they are.
                            BlockPos offsetPos = blockHitResult.getBlockPos().relative(dir);
                            // 检查该位置是否为空气
                            if (level.isEmptyBlock(offsetPos)) {
                                airPositions.add(offsetPos);
                            }
                        }
                        // 如果有可用的空气方块，随机选择一个进行传送
                        if (!airPositions.isEmpty()) {
                            // Uniform pick among the empty neighbours, e.g. with 3 candidates
                            // nextInt(3) gives index 0, 1 or 2.
                            BlockPos targetPos = airPositions.get(level.getRandom().nextInt(airPositions.size()));
                            // Centres x and z on the cell but keeps its floor as y, so a lamp with
                            // air above leaves the player standing on it. The sound then plays at
                            // the new spot because blockPosition is read after the move, and the
                            // null player lets everyone nearby hear it.
                            player.teleportTo(targetPos.getX() + 0.5, targetPos.getY(),
                                targetPos.getZ() + 0.5);
                            // 播放末影人传送音效
                            level.playSound(null, player.blockPosition(),
                                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
                                1.0F, 1.0F);
                        }
                    } else if (blockLightEmission > 8 && !locks.contains(player.getUUID() + "ble>8")) {
                        // The lock check above and the lock added in onCreate keep each player to
                        // one pending task. The constructor arguments go straight to
                        // TickUtil.CDTask, which decides when execute and onRemove run.
                        TickUtil.addTask(new TickUtil.CDTask(0, 0, 30 * 20) {
                            @Override
                            protected void onCreate() {
                                locks.add(player.getUUID() + "ble>8");
                                super.onCreate();
                            }

                            @Override
                            public void execute() {
                                // The box reaches 16 blocks past the player's hitbox on every
                                // side, so the search area is a cube, not a sphere.
                                double viewDistance = 16.0; // 可视距离
                                AABB viewBox = player.getBoundingBox().inflate(viewDistance);
                                // 获取视野内的生物
                                List<Mob> visibleMobs = level.getEntitiesOfClass(Mob.class, viewBox, mob -> {
                                    Vec3 toMob = mob.position().subtract(player.position());
                                    Vec3 lookVec = player.getLookAngle();
                                    // toMob is normalised and the look angle is unit length, so
                                    // the dot is the cosine of the angle between them, and 0.7
                                    // allows about 45.6 degrees either way.
                                    double dot = toMob.normalize().dot(lookVec);
                                    return dot > 0.7 && mob.isAlive(); // 夹角小于约45度
                                });
                                if (!visibleMobs.isEmpty()) {
                                    // 随机选择一个生物进行"分裂"
                                    Mob chosen = visibleMobs.get(level.getRandom().nextInt(visibleMobs.size()));
                                    // 创建新的相同类型生物
                                    EntityType<?> type = chosen.getType();
                                    // Creates a fresh entity of the chosen mob's type, and only
                                    // its position and rotation are carried over below.
                                    Entity newEntity = type.create(level.getLevel(), EntitySpawnReason.MOB_SUMMONED);
                                    // A null result, or an entity of a type that is not a Mob, is
                                    // skipped without spawning anything.
                                    if (newEntity instanceof Mob newMob) {
                                        newMob.snapTo(chosen.getX(), chosen.getY(), chosen.getZ(),
                                            chosen.getYRot(), chosen.getXRot());
                                        level.addFreshEntity(newMob);
                                    }
                                }
                            }

                            @Override
                            public void onRemove() {
                                // Releases the lock so that a later look at a bright block can
                                // schedule a new task.
                                locks.remove(player.getUUID() + "ble>8");
                                super.onRemove();
                            }
                        });
                    }
                }
            } else {
                // Reached when the ray hits nothing. The sun and moon checks cover separate time
                // ranges, so at most one of them applies on a given tick.
                if (eyeHitSun(player, level)) {
                    // This sets the fire timer rather than adding to it, so it is refreshed each
                    // tick while the player stares and runs out about one second after they look
                    // away.
                    player.setRemainingFireTicks(20); // 使玩家着火1秒
                }
                if (eyeHitMoon(player, level)) {
                    // Adds 1 health on every tick the gaze stays on the moon, which is up to 20
                    // per second at the normal tick rate.
                    player.setHealth(player.getHealth() + 1);
                }
            }
            // 判断是否看向太阳或月亮
            // 太阳（白天）使玩家着火
            // 月亮（夜晚）回血
        }
        return true;
    }

    // 获取太阳在天空中的角度
    public static float getSunAngle(Level level) {
        // 一天24000 tick
        // 角度转换为弧度
        // At noon (time of day 6000) the angle is 0 and the sun is overhead.
        float timeFromNoon = level.getOverworldClockTime() % 24000 - 6000;
        // Maps time of day linearly to radians, with zero at noon: time 0 gives -6000, which is
        // -pi/2, 12000 gives pi/2, and 18000 gives pi.
        return timeFromNoon / 24000f * (float) Math.PI * 2f;
    }

    // 判断玩家眼睛是否正对太阳
    public static boolean eyeHitSun(Player player, ServerLevel level) {
        // 检查是否是白天（0-12000 tick）
        long time = level.getOverworldClockTime() % 24000;
        // Only times of day 0 to 11999 count as day here.
        if (time < 0 || time >= 12000) {
            return false;
        }
        // 获取玩家视线方向向量
        Vec3 playerLookVector = player.getViewVector(1.0F);
        // 计算太阳方向向量
        float sunAngle = getSunAngle(level);
        // A unit vector in the x-y plane: at time 0 it is (1, 0, 0), at 6000 it is (0, 1, 0)
        // straight up, and at 12000 it is (-1, 0, 0).
        Vec3 sunDirection = new Vec3(
            -Math.sin(sunAngle),    // x: 东西方向，负值向西
            Math.cos(sunAngle),     // y: 高度变化
            0                       // z: 始终为0，因为太阳在东西平面移动
        );
        // 计算两个向量的点积
        double dotProduct = playerLookVector.dot(sunDirection);
        // getViewVector is unit length, so the dot is the cosine of the gap, and a value above
        // 0.996 means within about 5.1 degrees of the sun's centre.
        return dotProduct > 0.996;
    }

    // 判断玩家眼睛是否正对月亮
    public static boolean eyeHitMoon(Player player, ServerLevel level) {
        // 检查是否是夜晚（12000-24000 tick）
        long time = level.getOverworldClockTime() % 24000;
        // Only 12000 to 23999 pass: the upper bound can never be reached after % 24000, and a
        // negative remainder fails the lower bound.
        if (time < 12000 || time >= 24000) {
            return false;
        }
        // 获取玩家视线方向向量
        Vec3 playerLookVector = player.getViewVector(1.0F);
        // 计算月亮方向向量（与太阳相对）
        float sunAngle = getSunAngle(level);
        // The exact negation of the sun vector, e.g. at 18000 the angle is pi and this gives (0,
        // 1, 0), straight up.
        Vec3 moonDirection = new Vec3(
            Math.sin(sunAngle),     // x: 东西方向，与太阳相反
            -Math.cos(sunAngle),    // y: 高度变化，与太阳相反
            0                       // z: 始终为0，因为月亮在东西平面移动
        );
        // 计算两个向量的点积
        double dotProduct = playerLookVector.dot(moonDirection);
        // A stricter aim than the sun check, since 0.998 is about 3.6 degrees.
        return dotProduct > 0.998;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Runs every tick, which the per-tick fire refresh and healing rely on.
        return true;
    }

    /**
     * Nothing happens when the effect starts; all the per-tick work is in applyEffectTick.
     */
    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    @Override
    public void onEffectAdded(LivingEntity entity, int amplifier) {
        super.onEffectAdded(entity, amplifier);

    }
}
