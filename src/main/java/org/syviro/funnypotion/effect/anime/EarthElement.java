/*
 * Earth techniques that run as TickUtil tasks. The effect class itself does nothing per tick; each
 * static method queues a task that either builds an earth shape step by step or waits to set off
 * an explosion. On each execute the two shape tasks build a set of positions relative to a (0, y,
 * 0) origin. SetDirtBlocks then rotates them by the caster's facing captured at cast time, moves
 * them onto the clicked block, fills them with random earth blocks and plays a placing sound at
 * the one nearest the caster. Every task ends early once the caster is missing or dying, or loses
 * EARTH_ELEMENT or CHAKURA. The explosive tasks also need FIRE_ELEMENT.
 */
package org.syviro.funnypotion.effect.anime;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.utils.BlockPosUtil;
import org.syviro.funnypotion.utils.ParticlesUtil;
import org.syviro.funnypotion.utils.TickUtil;

public class EarthElement extends MobEffect {
    public EarthElement(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Returns true on every call and adds no behavior of its own; the techniques are started from
     * the static methods instead.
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

    //土流壁
    public static void 土流壁(Player player, BlockPos clickPos, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        // The task gets 2 and amplifier + 6, with a lock key made of the caster's UUID string plus
        // the method name.
        TickUtil.addTask(new TickUtil.LockCountIntervalTask(2, chakuraLevel + 6, player.getStringUUID() + "土流壁") {
            // Shapes are described around this relative origin; SetDirtBlocks turns them into
            // world positions.
            private final BlockPos spawnPos = new BlockPos(0, 0, 0);
            private final int chakuraLevel = chakura.getAmplifier();
            private final BlockPos startPos = new BlockPos(clickPos);
            // The facing and clicked block are read once, so turning after the cast does not swing
            // the wall.
            private final Direction playerFacing = player.getDirection();

            @Override
            public void execute() {
                Set<BlockPos> placeBlockSet = new HashSet<>();
                int x = spawnPos.getX(), y = spawnPos.getY(), z = spawnPos.getZ();
                // Each step adds one row of 2 × amplifier + 1 blocks across z, at height count
                // capped at 255. Amplifier 2 gives dz from −2 to 2, five blocks per step;
                // amplifier 0 gives a single column.
                for (int dz = -chakuraLevel; dz <= chakuraLevel; dz++) {
                    BlockPos newPos = new BlockPos(x, Math.min(y + count, 255), z + dz);
                    placeBlockSet.add(newPos);
                }

                SetDirtBlocks(placeBlockSet, getLevel(player.level().dimension()), player, playerFacing, startPos);
                super.execute();
            }

            @Override
            public boolean shouldRemove() {
                // The task stops as soon as the caster is gone, dying, or without either effect;
                // otherwise the base class decides.
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.EARTH_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                return super.shouldRemove();
            }
        });
    }


    //土牢堂无
    public static void 土牢堂无(Player player, BlockPos clickPos, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        // The task gets 3 and 10 + amplifier + 5. Steps while count is below 10 lay walls, and
        // later steps stack arc layers.
        TickUtil.addTask(new TickUtil.CountIntervalTask(3, 10 + chakuraLevel + 5) {
            // The origin sits one block below the clicked block before rotation.
            private final BlockPos spawnPos = new BlockPos(0, -1, 0);
            private final int ci = chakuraLevel;
            private final BlockPos startPos = new BlockPos(clickPos);
            private final Direction playerFacing = player.getDirection();

            @Override
            public void execute() {
                Set<BlockPos> placeBlockSet = new HashSet<>();
                // Each step adds two blocks at (count, 0, 1) and (count, 0, −1), which gives two
                // parallel walls along x with a one-block gap between them.
                if (count < 10) {//墙
                    BlockPos newPos = new BlockPos(spawnPos);
                    newPos = newPos.offset(new BlockPos(count, 0, 0));
                    placeBlockSet.add(newPos.relative(Direction.SOUTH).relative(Direction.UP));
                    placeBlockSet.add(newPos.relative(Direction.NORTH).relative(Direction.UP));
                } else {//圆弧
                    // The arc radius r is amplifier + 5, and its center ZOX lies 10 + r along x,
                    // past the walls' far end; amplifier 0 gives r 5 and center (15, −1, 0).
                    int r = ci + 5;
                    BlockPos ZOX = spawnPos.offset(10, 0, 0).offset(r, 0, 0);
                    // Each step samples heights from count − 9 to count − 8 in steps of 0.15. For
                    // count 10 that is y = 1, 1.15 … 1.9, seven samples, since 2.05 passes the
                    // bound.
                    for (double y = count - 10 + 1; y <= (count - 10 + 2); y += 0.15) {//y最小1开始
                        double r2 = r * r;
                        // This is the horizontal radius at height y on a sphere of radius r. For r
                        // 5 and y 1, sqrt(24) ≈ 4.90 rounds to x 5 and decision becomes −4; these
                        // go to ChakuraEffect.round with z 0.
                        double horizontalRadius = Math.sqrt(r2 - y * y);
                        double x = Math.round(horizontalRadius);
                        double z = 0;
                        double decision = 1.0 - x;
                        ChakuraEffect.round(placeBlockSet, ZOX, y, x, z, decision);
                    }
                }

                SetDirtBlocks(placeBlockSet, getLevel(player.level().dimension()), player, playerFacing, startPos);
                super.execute();
            }

            @Override
            public boolean shouldRemove() {
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.EARTH_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                return super.shouldRemove();
            }
        });
    }

    //定时起爆黏土
    public static void 定时起爆黏土(Player player, BlockPos clickPos, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        // A 200-count task whose execute is empty; the only effect is the explosion in onRemove.
        TickUtil.addTask(new TickUtil.CountedTask(200) {
            private final BlockPos spawnPos = new BlockPos(clickPos);//不更新
            private final int ci = chakuraLevel;

            @Override
            public void execute() {}

            @Override
            public void onRemove() {
                //boom
                getLevel(player.level().dimension())
                        .explode(
                                player,
                                spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(),
                                (float) (ci + 0.5) * 2f,
                                Level.ExplosionInteraction.TNT
                        );
            }

            @Override
            public boolean shouldRemove() {
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.EARTH_ELEMENT) == null) return true;
                // Unlike the shape tasks, this one also needs FIRE_ELEMENT.
                if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                return super.shouldRemove();
            }
        });
    }

    //探测起爆黏土
    public static void 探测起爆黏土(Player player, BlockPos clickPos, MobEffectInstance chakura) {
        int chakuraLevel = chakura.getAmplifier();
        TickUtil.addTask(new TickUtil.CountedTask(2400) {
            // isBoom and boomTick record the single detonation; boomTick is only read after isBoom
            // turns true.
            private boolean isBoom = false;
            private int boomTick = Integer.MAX_VALUE;
            private final BlockPos spawnPos = new BlockPos(clickPos);
            private final int chakuraLevel = chakura.getAmplifier();
            private final static int radius = 6; // 监听范围半径
            private final static int radiusSq = 1; // 判定范围半径的平方

            @Override
            public void execute() {
                if (!isBoom) {
                    //检测AABB范围内玩家（使用AABB优化范围查询）
                    AABB box = new AABB(
                            spawnPos.getX() - radius, spawnPos.getY() - radius, spawnPos.getZ() - radius,
                            spawnPos.getX() + radius, spawnPos.getY() + radius, spawnPos.getZ() + radius
                    );
                    // Every living entity in the 12-block box counts, the caster included.
                    List<LivingEntity> players = getLevel(player.level().dimension()).getEntitiesOfClass(LivingEntity.class, box, e -> true);
                    for (LivingEntity p : players) {
                        // 计算实体与方块中心的精确距离平方（考虑欧氏距离）
                        double dx = p.getX() - (spawnPos.getX() + 0.5);
                        double dy = p.getY() - (spawnPos.getY() + 0.5);
                        double dz = p.getZ() - (spawnPos.getZ() + 0.5);
                        double distanceSq = dx * dx + dy * dy + dz * dz;
                        // The trigger needs a squared distance of at most 1 from the block center.
                        // An entity at offset (0.6, 0.5, 0.3) gives 0.36 + 0.25 + 0.09 = 0.70 and
                        // detonates. The power is (amplifier + 0.5) / 2: amplifier 0 gives 0.25,
                        // amplifier 3 gives 1.75.
                        if (distanceSq <= radiusSq) {
                            getLevel(player.level().dimension()).explode(player, spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(), (float) (chakuraLevel + 0.5) / 2f, Level.ExplosionInteraction.TNT);
                            isBoom = true;
                            boomTick = executedTicks;
                            // After the first trigger the scan stops, and later ticks take the
                            // particle branch.
                            break;
                        }
                    }
                } else {
                    //粒子
                    if (executedTicks - boomTick == 1 && chakuraLevel == 255) {
                        Vec3 cp = Vec3.atCenterOf(spawnPos);
                        ParticlesUtil.drawConeByCircles(player.level(), cp, 20, 6, 120, 60, ParticleTypes.CLOUD, 0, 0, 0, 0.2);
                        Vec3 leftStart = cp.add(-2, 4.5 + 6.75, 0);
                        Vec3 rightStart = cp.add(+2, 4.5 + 6.75, 0);
                        Vec3 leftDir = new Vec3(-1, 1.2, 0);
                        Vec3 rightDir = new Vec3(1, 1.2, 0);
                        ParticlesUtil.drawConeAlongDirection(player.level(), leftStart, leftDir, 6, 2, 60, 50, ParticleTypes.CLOUD, 0, 0, 0, 0.2);
                        ParticlesUtil.drawConeAlongDirection(player.level(), rightStart, rightDir, 6, 2, 60, 50, ParticleTypes.CLOUD, 0, 0, 0, 0.2);
                    }
                }
            }

            @Override
            public boolean shouldRemove() {
                if (player == null) return true;
                if (player.isDeadOrDying()) return true;
                if (player.getEffect(FunnyPotionEffects.EARTH_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.FIRE_ELEMENT) == null) return true;
                if (player.getEffect(FunnyPotionEffects.CHAKURA) == null) return true;
                // The task ends 200 executed ticks after detonation, before the 2400 count runs
                // out.
                if (isBoom && executedTicks >= boomTick + 200) return true;
                return super.shouldRemove();
            }
        });

    }

    /**
     * A block is picked at random from these for each placed position.
     */
    private static final List<Block> STABLE_EARTH_BLOCKS = List.of(
            Blocks.DIRT,
            Blocks.COARSE_DIRT,
            Blocks.ROOTED_DIRT,
            Blocks.CLAY,
            Blocks.GRASS_BLOCK,
            Blocks.MUD,
            Blocks.MOSS_BLOCK
    );

    /**
     * Each relative position is rotated for the facing by BlockPosUtil.RotateBlockPos, then
     * shifted by startPos. Blocks are set only when the level is not client-side, while the sound
     * step runs in either case.
     */
    public static void SetDirtBlocks(Set<BlockPos> placeBlockSet, Level level, Player player, Direction playerFacing, BlockPos startPos) {
        Set<BlockPos> absPoss = new HashSet<>();
        for (BlockPos relativePos : placeBlockSet) {
            BlockPos absPos = BlockPosUtil.RotateBlockPos(relativePos, playerFacing).offset(startPos.getX(), startPos.getY(), startPos.getZ());
            absPoss.add(absPos);
            // A new Random is drawn per position, so neighboring blocks can differ.
            Block selectedBlock = STABLE_EARTH_BLOCKS.get(new Random().nextInt(0, STABLE_EARTH_BLOCKS.size()));
            if (!level.isClientSide()) {
                level.setBlockAndUpdate(absPos, selectedBlock.defaultBlockState());
            }
        }
        // The sound comes from the placed block closest to the caster.
        BlockPos bp = findNearestToPlayer(absPoss, player);
        player.level().playLocalSound(bp,
                Blocks.DIRT.defaultBlockState().getSoundType(player.level(), bp, player).getPlaceSound(),
                SoundSource.BLOCKS,
                1.0f, 1.0f,
                false
        );
    }

    /**
     * Squared distances run from the player to block centers. Strict less-than keeps the first of
     * equally near positions in the set's iteration order, and null or empty input gives null.
     */
    public static BlockPos findNearestToPlayer(Set<BlockPos> positions, Player player) {
        if (positions == null || positions.isEmpty()) return null;
        Vec3 playerPos = player.position();
        BlockPos nearestPos = null;
        double minDistanceSq = Double.MAX_VALUE;

        for (BlockPos pos : positions) {
            double distanceSq = playerPos.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            if (distanceSq < minDistanceSq) {
                minDistanceSq = distanceSq;
                nearestPos = pos;
            }
        }

        return nearestPos;
    }
}
