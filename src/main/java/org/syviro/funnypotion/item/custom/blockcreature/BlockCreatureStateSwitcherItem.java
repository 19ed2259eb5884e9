/*
 * Moves an owned creature to its next mode when the player right-clicks a block at or beside it.
 * It finds the creature with the same nearby search as the other tools and advances the mode
 * through BlockCreatureMode.next. It then stores the mode on the entity, plays a chime and shows
 * the new mode's display name on the action bar.
 */
package org.syviro.funnypotion.item.custom.blockcreature;

import java.util.List;

import net.minecraft.core.BlockPos;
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
 * 【方块魂状态切换器】— 模式切换开关。
 * 右键点击方块魂实体时切换到下一个工作模式，
 * 模式切换时播放音效，并在动作栏显示新模式。
 */
public class BlockCreatureStateSwitcherItem extends Item {

    public BlockCreatureStateSwitcherItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null) return InteractionResult.PASS;

        BlockPos pos = context.getClickedPos();
        // The client side returns PASS; mode changes are made only on the server.
        if (level.isClientSide()) return InteractionResult.PASS;

        List<BlockCreatureEntity> found = level.getEntitiesOfClass(
                BlockCreatureEntity.class, new AABB(pos).inflate(2));

        for (BlockCreatureEntity entity : found) {
            // Only the first matching creature in the search list is switched, even if several
            // stand within range.
            if (entity.getBodyBlockPos().equals(pos) || entity.blockPosition().closerThan(pos, 1.5)) {
                if (!entity.isOwnedBy(player)) {
                    player.sendSystemMessage(Component.translatable(
                            "message.funnypotion.block_creature.not_owner"));
                    return InteractionResult.FAIL;
                }

                BlockCreatureMode current = entity.getCreatureMode();
                BlockCreatureMode next = current.next();
                entity.setCreatureMode(next);

                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_CHIME.value(),
                        SoundSource.PLAYERS, 1.0f, 1.0f);

                // The overlay message goes to the action bar rather than chat, like the move
                // item's empty-selection note.
                player.sendOverlayMessage(Component.translatable(
                        "message.funnypotion.block_creature.mode_switched",
                        next.getDisplayName()));
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }
}
