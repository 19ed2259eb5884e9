/*
 * Swaps the disguise block of the player's selected creatures for the block held in the offhand,
 * on the server only. The selection set is keyed by the player's UUID and filled by the selector
 * item. It yields entity ids that are resolved in the current level, and only creatures owned by
 * the player are touched. For each creature whose new block has a full collision shape, the
 * creature's display state is updated and the same state is placed in the world at its body
 * position. A chat message then reports success, a shape rejection, or an empty selection.
 */
package org.syviro.funnypotion.item.custom.blockcreature;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureSelection;

/**
 * 【方块魂替换器】— 右键空气使用，将当前选中所有生物体的伪装方块换成副手物品对应的方块。
 * Holding the Block Replacer in your main hand and a block item in your offhand,
 * right-click in the air to change the disguise block of all selected Block Creatures.
 */
public class BlockCreatureBlockReplacerItem extends Item {

    public BlockCreatureBlockReplacerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Client calls skip all work and fall through to SUCCESS; only the server changes blocks
        // and sends messages.
        if (level instanceof ServerLevel serverLevel) {
            ItemStack offhand = player.getOffhandItem();
            if (!offhand.isEmpty() && offhand.getItem() instanceof BlockItem blockItem) {
                Block newBlock = blockItem.getBlock();

                // owned counts creatures that passed the ownership check, and replaced counts
                // those that also passed the shape check, so owned is never below replaced; the
                // two together pick the message below.
                int replaced = 0;
                int owned = 0;
                for (int entityId : BlockCreatureSelection.getSelected(player.getUUID())) {
                    Entity entity = level.getEntity(entityId);
                    if (entity instanceof BlockCreatureEntity creature && creature.isOwnedBy(player)) {
                        owned++;
                        // 替换伪装方块状态
                        BlockState newState = newBlock.defaultBlockState();
                        // 只替换完整方块形状
                        if (newState.isCollisionShapeFullBlock(level, creature.getBodyBlockPos())) {
                            creature.setDisplayBlockState(newState);
                            // 在身体位置替换方块
                            level.setBlock(creature.getBodyBlockPos(), newState, Block.UPDATE_ALL);
                            replaced++;
                        }
                    }
                }
                // replaced counts only creatures whose new block has a full collision shape. If
                // every selected creature was rejected for its shape, the player is told the block
                // must be full.
                if (replaced > 0) {
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f);
                    player.sendSystemMessage(Component.translatable(
                            "message.funnypotion.block_creature.block_replaced"));
                } else {
                    player.sendSystemMessage(Component.translatable(owned > 0
                            ? "message.funnypotion.block_creature.must_be_full_block"
                            : "message.funnypotion.block_creature.no_selection"));
                }
            } else {
                player.sendSystemMessage(Component.translatable(
                        "message.funnypotion.block_creature.hold_block_in_offhand"));
                return InteractionResult.FAIL;
            }
        }

        return InteractionResult.SUCCESS;
    }
}
