/*
 * Runs only on the server. Every 20 game ticks it asks Op2TrashBoardDetector to scan around the
 * block. Every 10 ticks it gives each player standing in the block space directly above a short
 * effect chosen from the block's tier. A block with no tier gives no effect. The entity keeps no
 * state of its own.
 */
package org.syviro.funnypotion.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.theme.op2trash.Op2TrashBoardDetector;
import org.syviro.funnypotion.theme.op2trash.Op2TrashRules;
import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;

public class Op2TrashAuraBlockEntity extends BlockEntity {

    public Op2TrashAuraBlockEntity(BlockPos pos, BlockState blockState) {
        super(FunnyPotionBlockEntities.OP2TRASH_AURA_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, Op2TrashAuraBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // At multiples of 20, both the scan and the effect step run. For example, tick 40 scans
        // and then applies effects, while tick 50 only applies effects.
        if (serverLevel.getGameTime() % 20L == 0L) {
            Op2TrashBoardDetector.scanNearby(serverLevel, pos);
        }
        if (serverLevel.getGameTime() % 10L != 0L) {
            return;
        }

        Op2TrashTier tier = Op2TrashRules.getTier(blockEntity.getBlockState().getBlock());
        if (tier == null) {
            return;
        }

        Holder<MobEffect> effect = Op2TrashRules.effectOf(tier);
        // The box is the one-block cube above the block, so a player must overlap that cube.
        AABB standArea = new AABB(pos.above());
        for (Player player : serverLevel.getEntitiesOfClass(Player.class, standArea)) {
            // 40 ticks covers two 10-tick passes, so the effect stays on while the player stands
            // there and runs out soon after they leave. The effect is level I (amplifier 0),
            // marked ambient, with particles and an icon shown.
            player.addEffect(new MobEffectInstance(effect, 40, 0, true, true, true));
        }
    }
}
