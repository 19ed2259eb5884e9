package org.syviro.funnypotion.handler.football;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.effect.custom.IronDrillingRightFootEffect;
import org.syviro.funnypotion.network.kick.KickSyncPayload;
import org.syviro.funnypotion.sounds.FunnyPotionSounds;

/**
 * The server side of the kick, as SlideHandler is for the slide: ticks each player's kick state,
 * lands the kick when it triggers and syncs the state to the player and its trackers.
 */
@EventBusSubscriber(modid = "funnypotion")
public class KickHandler {
    /** Whether a kick also hits other players; set through /fprule kick pvp_enabled. */
    public static boolean kickPvpEnabled = false;

    /** 脚部周围的命中范围（格） */
    private static final double HIT_RADIUS = 1.2;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            KickAnimationState state = player.getData(FunnyPotionData.KICK_ANIMATION);
            if (!state.isActive()) {
                continue;
            }
            int chargeBefore = state.getChargeLevel();
            state.tick();
            // Each new charge level plays the charge sound, higher as it grows.
            if (state.getChargeLevel() > chargeBefore) {
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        FunnyPotionSounds.KICK_CHARGE.get(), SoundSource.PLAYERS, 0.6f, 0.8f + 0.1f * state.getChargeLevel());
            }
            if (state.isKickTriggered()) {
                kick(player, state);
                state.clearKickTriggered();
            }
            if (state.needsSync()) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new KickSyncPayload(player.getId(),
                        state.getChargeLevel(), state.isActive(), state.isKickTriggered(), state.getAnimationTicks()));
                state.clearSyncFlag();
            }
        }
    }

    /**
     * Hits the living entities in front of the foot: charge level 1 deals 3 damage and pushes 0.6,
     * each further level adds 2 damage and 0.3 push. Players are hit only while PvP is on.
     */
    private static void kick(ServerPlayer player, KickAnimationState state) {
        ServerLevel level = player.level();
        Vec3 foot = state.getFootWorldPos(player);
        Vec3 forward = new Vec3(player.getLookAngle().x, 0, player.getLookAngle().z).normalize();
        int charge = Math.max(1, state.getChargeLevel());
        AABB box = new AABB(foot.x, foot.y, foot.z, foot.x, foot.y, foot.z).inflate(HIT_RADIUS, 0.8, HIT_RADIUS);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != player && e.isAlive() && (kickPvpEnabled || !(e instanceof Player)))) {
            // Only what is ahead of the foot, so a target standing behind the player is missed.
            if (target.position().subtract(foot).dot(forward) < 0) {
                continue;
            }
            target.hurtServer(level, player.damageSources().playerAttack(player), 1.0f + 2.0f * charge);
            target.setDeltaMovement(forward.scale(0.3 + 0.3 * charge).add(0, 0.2 + 0.05 * charge, 0));
            target.hurtMarked = true;
        }
        if (player.hasEffect(FunnyPotionEffects.IRON_DRILLING_RIGHT_FOOT)) {
            kickBlocks(player, foot, forward, player.getEffect(FunnyPotionEffects.IRON_DRILLING_RIGHT_FOOT).getAmplifier(), charge);
        }
        level.playSound(null, foot.x, foot.y, foot.z, FunnyPotionSounds.KICK_HIT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Knocks the nearest blocks in the cone ahead of the foot away as falling blocks, at most
     * getBlocksToKick(amplifier) of them, never the blacklisted or unbreakable ones.
     */
    private static void kickBlocks(ServerPlayer player, Vec3 foot, Vec3 forward, int amplifier, int charge) {
        int limit = IronDrillingRightFootEffect.getBlocksToKick(amplifier);
        double range = IronDrillingRightFootEffect.getBlockRange(amplifier);
        double minCos = Math.cos(Math.toRadians(IronDrillingRightFootEffect.BLOCK_CONE_ANGLE / 2));
        ServerLevel level = player.level();
        List<BlockPos> candidates = new ArrayList<>();
        int r = (int) Math.ceil(range);
        BlockPos center = BlockPos.containing(foot);
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            Vec3 toBlock = Vec3.atCenterOf(pos).subtract(foot);
            double distance = toBlock.length();
            if (distance > range || distance == 0 || toBlock.dot(forward) / distance < minCos) {
                continue;
            }
            BlockState blockState = level.getBlockState(pos);
            if (blockState.isAir() || blockState.getDestroySpeed(level, pos) < 0
                    || IronDrillingRightFootEffect.BLOCK_BLACKLIST.contains(blockState.getBlock())) {
                continue;
            }
            candidates.add(pos.immutable());
        }
        candidates.sort(Comparator.comparingDouble(pos -> Vec3.atCenterOf(pos).distanceToSqr(foot)));
        for (BlockPos pos : candidates.subList(0, Math.min(limit, candidates.size()))) {
            FallingBlockEntity block = FallingBlockEntity.fall(level, pos, level.getBlockState(pos));
            block.setDeltaMovement(forward.scale(0.4 + 0.2 * charge).add(0, 0.4, 0));
            block.hurtMarked = true;
        }
    }
}
