/*
 * Builds the per-player selection set that the replacer and move items later read. Right-clicking
 * a block near an owned creature toggles its entity id in BlockCreatureSelection under the
 * player's UUID and reports the new state. Right-clicking air reports how many ids are stored.
 * Both actions do their work only on the server.
 */
package org.syviro.funnypotion.item.custom.blockcreature;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureSelection;

/**
 * 【方块魂选择器】— 右键方块魂实体实现多选，右键空气查看已选数量。
 *
 * 多选功能：
 * <ul>
 *   <li>右键方块魂 → 切换选中状态，聊天栏显示「已选择 #ID」或「已取消选择 #ID」</li>
 *   <li>右键空气 → 查看当前已选数量（聊天栏显示）</li>
 * </ul>
 */
public class BlockCreatureSelectorItem extends Item {

    public BlockCreatureSelectorItem(Properties properties) {
        super(properties);
    }

    /**
     * 点击方块魂时切换该生物的选中状态。
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null) return InteractionResult.PASS;

        BlockPos pos = context.getClickedPos();
        if (level.isClientSide()) return InteractionResult.PASS;

        // Matching uses the same rule as the other creature tools: a box around the clicked block
        // grown by 2, then the first creature whose body block is that block or whose own block is
        // within 1.5 of it.
        List<BlockCreatureEntity> found = level.getEntitiesOfClass(
                BlockCreatureEntity.class, new AABB(pos).inflate(2));

        for (BlockCreatureEntity entity : found) {
            if (entity.getBodyBlockPos().equals(pos) || entity.blockPosition().closerThan(pos, 1.5)) {
                if (!entity.isOwnedBy(player)) {
                    player.sendSystemMessage(Component.translatable(
                            "message.funnypotion.block_creature.not_owner"));
                    return InteractionResult.FAIL;
                }

                // Toggle 选中状态
                BlockCreatureSelection.toggle(player.getUUID(), entity.getId());
                // The state is read back after the toggle rather than inferred, so the message
                // reflects whatever the toggle left stored.
                boolean nowSelected = BlockCreatureSelection.isSelected(player.getUUID(), entity.getId());

                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_CHIME.value(),
                        SoundSource.PLAYERS, 1.0f, 1.0f);

                player.sendSystemMessage(Component.translatable(
                        nowSelected
                                ? "message.funnypotion.block_creature.selected"
                                : "message.funnypotion.block_creature.deselected",
                        entity.getId()));
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    /**
     * 右键空气显示当前已选数量。
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        // The count comes straight from the stored set and is not checked here against entities in
        // the level.
        int count = BlockCreatureSelection.count(player.getUUID());
        player.sendSystemMessage(Component.translatable(
                "message.funnypotion.block_creature.selection_count", count));
        return InteractionResult.SUCCESS;
    }
}
