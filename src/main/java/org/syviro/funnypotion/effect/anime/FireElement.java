/*
 * Fire techniques built like the earth ones: the effect class does nothing per tick, and each
 * static method queues a TickUtil task that acts on later ticks. Three tasks are locked by the
 * caster's UUID plus the method name, run for a count of 1200, and on each execute react to
 * whether the caster is sneaking. The fourth, with no lock, draws a sheet of fire at an x offset
 * equal to the task's count. Every task ends once the caster is missing or dying, or lacks
 * FIRE_ELEMENT or CHAKURA.
 */
package org.syviro.funnypotion.effect.anime;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.utils.BlockPosUtil;
import org.syviro.funnypotion.utils.ParticlesUtil;
import org.syviro.funnypotion.utils.TickUtil;

public class FireElement extends MobEffect {
    public FireElement(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Returns true on every call and adds no behavior; the techniques are started from the static
     * methods.
     */
    @Override
    public boolean applyEffectTick(ServerLevel pLevel, LivingEntity pLivingEntity, int pAmplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return true;
    }


    @Override
    public void onEffectAdded(LivingEntity pLivingEntity, int pAmplifier) {
        super.onEffectAdded(pLivingEntity, pAmplifier);
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {

    }


    public static void 豪火球(Player player, MobEffectInstance chakura) {
        Level level = player.level();
        int chakuraLevel = chakura.getAmplifier();
        if (!level.isClientSide()) {
            // This runs only on the server. While the caster sneaks, each execute casts a flame
            // ray of amplifier + 5 blocks, so 5 blocks at amplifier 0.
            TickUtil.addTask(new TickUtil.LockCountedTask(1200, player.getUUID() + "豪火球") {
                private final int cl = chakuraLevel;

                @Override
                public void execute() {

                    if (player.isShiftKeyDown()) {
                        if (level instanceof ServerLevel serverWorld) {
                            // 1. 获取方块位置
                            Vec3 rotation = player.getViewVector(1.0F);
                            Vec3 startPos = player.getEyePosition();
                            Vec3 endPos = startPos.add(rotation.scale(cl + 5.0));
                            // pick tests blocks and ignores fluids. On a block hit the ray stops
                            // at the hit point; otherwise it keeps the full-reach end.
                            HitResult hit = player.pick(cl + 5.0, 0, false);

                            // 2. 判断目标是否为方块
                            if (hit.getType() == HitResult.Type.BLOCK) {
                                endPos = hit.getLocation(); // 命中点位置
                            }

                            // 3. 绘制火焰粒子轨迹
                            ParticlesUtil.Line(level, startPos, endPos, ParticleTypes.FLAME, 1, 0, 0, 0, 0.02);
                            // The sphere and ignition happen at the end point whether or not a
                            // block was hit.
                            ParticlesUtil.Sphere(level, endPos, 3, 30, 1, 0, 0, 0.02);
                            ChakuraEffect.igniteEntitiesAndBlocks(level, endPos);
                        }
                    }
                }

                @Override
                public boolean shouldRemove() {
                    if (player == null) return true;
                    if (player.isDeadOrDying()) return true;
                    if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                    if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                    return super.shouldRemove();
                }
            });
        }
    }

    public static void 豪火灭却(Player player, BlockPos pos, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        // The task gets 2 and 20; each execute draws one vertical sheet at x = count in relative
        // space.
        TickUtil.addTask(new TickUtil.CountIntervalTask(2, 20) {
            private final int cl = chakuraLevel;
            private final BlockPos spawnPos = new BlockPos(0, 0, 0);
            // The facing and clicked block are read once at cast time.
            private final Direction playerFacing = player.getDirection();
            private final BlockPos startPos = new BlockPos(pos);

            @Override
            public void execute() {
                BlockPos newPos = spawnPos.offset(count, 0, 0);
                // 2. 创建竖直面：在yOz平面生成矩形
                for (int dz = -cl - 5; dz <= cl + 5; dz++) {
                    // 沿z轴方向展开直线
                    BlockPos b = newPos.offset(0, 0, dz), s = newPos.offset(0, (cl + 5), dz);

                    // Both ends are rotated for the facing and moved onto the clicked block, so
                    // the particle line and fire match the world positions.
                    b = BlockPosUtil.RotateBlockPos(b, playerFacing).offset(startPos);
                    s = BlockPosUtil.RotateBlockPos(s, playerFacing).offset(startPos);

                    ParticlesUtil.Line(getLevel(player.level().dimension()), Vec3.atCenterOf(b), Vec3.atCenterOf(s), ParticleTypes.FLAME, 1, 0, 0, 0, 0.02);

                    List<BlockPos> lineBlockPos = BlockPosUtil.GetLineBlockPos(b, s);
                    for (BlockPos bb : lineBlockPos) {
                        // Fire goes only into empty blocks; anything solid in the sheet is left as
                        // it is.
                        if (getLevel(player.level().dimension()).isEmptyBlock(bb)) {
                            getLevel(player.level().dimension()).setBlockAndUpdate(bb, Blocks.FIRE.defaultBlockState());
                        }
                    }
                }
                super.execute();
            }


            @Override
            public boolean shouldRemove() {
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                return super.shouldRemove();
            }
        });
    }

    public static void 天照(Player player, MobEffectInstance chakura) {
        Level level = player.level();
        int chakuraLevel = chakura.getAmplifier();
        // One task per caster, scheduled on the server; it burns only on ticks while the caster
        // sneaks.
        if (!level.isClientSide()) {
            TickUtil.addTask(new TickUtil.LockCountedTask(1200, player.getStringUUID() + "天照") {
                private final int cl = chakuraLevel;

                @Override
                public void execute() {
                    if (player.isShiftKeyDown()) {
                        // The living creature in the line of sight, up to 32 blocks away.
                        double reach = 32.0;
                        Vec3 eyePos = player.getEyePosition();
                        Vec3 look = player.getViewVector(1.0F);
                        // The search box is the caster's box stretched 32 along the look vector
                        // and grown by 1. The filter keeps pickable living entities that are not
                        // spectators, and the last argument caps the squared distance at 32².
                        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player, eyePos, eyePos.add(look.scale(reach)),
                                player.getBoundingBox().expandTowards(look.scale(reach)).inflate(1.0D),
                                e -> !e.isSpectator() && e.isPickable() && e instanceof LivingEntity, reach * reach);
                        if (hit != null && hit.getEntity() instanceof LivingEntity target) {
                            ParticlesUtil.Line(getLevel(player.level().dimension()), eyePos, target.getBoundingBox().getCenter(),
                                    ParticleTypes.SOUL_FIRE_FLAME, 1, 0, 0, 0, 0.02);
                            // The target burns for amplifier + 5 seconds. Because this repeats on
                            // every sneaking execute, the fire is renewed while the target stays
                            // in sight.
                            target.igniteForSeconds(cl + 5.0F);
                        }
                    }
                }

                @Override
                public boolean shouldRemove() {
                    if (player == null) return true;
                    if (player.isDeadOrDying()) return true;
                    if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                    if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                    return super.shouldRemove();
                }
            });
        }
    }

    public static void 灰积烧(Player player, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        // The task charges while the caster sneaks. The first execute without sneaking detonates
        // and removes the task, so a cast made while not sneaking explodes at once.
        TickUtil.addTask(new TickUtil.LockCountedTask(1200, player.getStringUUID() + "灰积烧") {
            private final int cl = chakuraLevel;

            @Override
            public void execute() {
                if (!player.isShiftKeyDown()) {//爆炸
                    // 1. 获取玩家视角方向和位置
                    Vec3 eyePos = player.getEyePosition();
                    Vec3 look = player.getViewVector(1.0F).normalize();

                    // 2. 设置锥形参数
                    double h = 5;

                    // 3. 计算锥体中心点
                    Vec3 center = eyePos.add(look.scale(h));

                    // The explosion has no source entity, spreads fire, and sits 5 blocks ahead of
                    // the eyes. Its power is (amplifier + 1.5) × 2, so amplifier 0 gives 3 and
                    // amplifier 1 gives 5.
                    getLevel(player.level().dimension()).explode(null, center.x(), center.y(), center.z(), (float) (cl + 1.5) * 2, true, Level.ExplosionInteraction.TNT);
                    // Only one explosion happens per cast.
                    remove();
                } else {
                    // 1. 获取玩家视角方向和位置
                    Vec3 eyePos = player.getEyePosition();
                    Vec3 look = player.getViewVector(1.0F).normalize();

                    // 2. 计算锥体参数
                    Vec3 up = new Vec3(0, 1, 0);           // 世界Y轴方向
                    // right and trueUp span the plane facing the caster. When looking straight up
                    // or down, look × up has zero length.
                    Vec3 right = look.cross(up).normalize(); // 视角方向的右向量
                    Vec3 trueUp = right.cross(look).normalize(); // 视角方向的正上方

                    // 3. 设置锥体尺寸参数
                    double h = 6.0;       // 锥体高度
                    double k = 4.0;       // 网格密度

                    // 4. 计算锥体中心点
                    Vec3 center = eyePos.add(look.scale(h));

                    // steps 4 gives i and j from −2 to 2, a 5 × 5 grid. That makes 25 smoke lines
                    // from the eyes to points 1 block apart on a plane 6 blocks ahead.
                    int steps = (int) k;
                    double stepSize = 1;

                    // 5. 生成均匀分布的粒子束
                    for (int i = -steps / 2; i <= steps / 2; i++) {
                        for (int j = -steps / 2; j <= steps / 2; j++) {
                            // 在方形网格内均匀分布
                            Vec3 offset = right.scale(i * stepSize).add(trueUp.scale(j * stepSize));

                            // 计算目标位置（沿视角方向延伸h距离）
                            Vec3 target = center.add(offset);

                            // 绘制从玩家到目标的直线
                            ParticlesUtil.Line(getLevel(player.level().dimension()), eyePos, // 从玩家眼睛位置开始
                                    target,        // 到目标位置
                                    ParticleTypes.CAMPFIRE_COSY_SMOKE,
                                    1,                           // 粒子数量1个沿直线
                                    0, 0, 0, 0.02);             // 粒子扩散参数
                        }
                    }


                }
            }

            @Override
            public void onRemove() {
                super.onRemove();

            }

            @Override
            public boolean shouldRemove() {
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                return super.shouldRemove();
            }
        });
    }

}
