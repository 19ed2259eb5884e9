/*
 * Moves a single owned creature in CONTROL mode by one step for each right-click on a block. The
 * clicked position is matched against nearby creatures by their body block or their own position,
 * and then ownership and mode are checked. The nearest axis direction from the player toward the
 * click is reversed when sneaking and passed to the creature's move command.
 */
package org.syviro.funnypotion.item.custom.blockcreature;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;

/**
 * 【方块魂控制器】— 右键点击 CONTROL 模式下的方块魂实体，使其朝点击方向移动。
 * Shift+右键 反向移动。
 */
public class BlockCreatureControllerItem extends Item {

    public BlockCreatureControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null) return InteractionResult.PASS;

        BlockPos pos = context.getClickedPos();
        // Only the server searches and moves; the client returns PASS.
        if (level.isClientSide()) return InteractionResult.PASS;

        // 查找该位置是否有方块魂实体（通过伪装方块位置）
        List<BlockCreatureEntity> found = level.getEntitiesOfClass(
                BlockCreatureEntity.class, new AABB(pos).inflate(2));

        for (BlockCreatureEntity entity : found) {
            // The search box is the clicked block grown by 2 on every side. Within it, the first
            // creature whose body block is the clicked block, or whose own block is closer than
            // 1.5, is acted on. That range takes face neighbours at 1 and edge neighbours at about
            // 1.41, but not corners at about 1.73.
            if (entity.getBodyBlockPos().equals(pos) || entity.blockPosition().closerThan(pos, 1.5)) {
                if (!entity.isOwnedBy(player)) {
                    player.sendSystemMessage(Component.translatable(
                            "message.funnypotion.block_creature.not_owner"));
                    return InteractionResult.FAIL;
                }

                // 只允许在 CONTROL 模式下使用控制器
                BlockCreatureMode mode = entity.getCreatureMode();
                if (mode != BlockCreatureMode.CONTROL) {
                    player.sendSystemMessage(Component.translatable(
                            "message.funnypotion.block_creature.wrong_mode_for_controller"));
                    return InteractionResult.FAIL;
                }

                // 移动方向：从玩家指向点击位置的最近方向
                Direction facing = Direction.getNearest(
                        new Vec3i((int)(pos.getX() - player.getX()),
                                  (int)(pos.getY() - player.getY()),
                                  (int)(pos.getZ() - player.getZ())),
                        Direction.NORTH);

                // Shift键：反向移动（朝向玩家）
                if (player.isShiftKeyDown()) {
                    facing = facing.getOpposite();
                }

                entity.handleMoveCommand(facing);
                level.playSound(null, pos, SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 0.5f, 1.0f);
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }
}
