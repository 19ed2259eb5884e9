/*
 * Sends a fixed-direction move to every selected creature the player owns, with no aiming. The
 * direction is set for each item instance at construction. Creatures in SNAKE mode are steered
 * instead of moved, and any other mode is first forced to CONTROL so the move command applies. A
 * sound plays if at least one creature was affected; otherwise an action-bar note reports an empty
 * selection.
 */
package org.syviro.funnypotion.item.custom.blockcreature;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureSelection;

/**
 * 【方块魂移动钥匙】— 右键直接操作当前选中的所有方块魂按固定方向移动，无需瞄准。
 *
 * SNAKE 模式下的方块魂改为转向；其他非 CONTROL 模式的方块魂会先切换为 CONTROL 模式再移动。
 */
public class BlockCreatureMoveItem extends Item {

    /**
     * Direction handed to every creature on use; it stays fixed for the life of this item
     * instance.
     */
    private final Direction direction;

    public BlockCreatureMoveItem(Properties properties, Direction direction) {
        super(properties);
        this.direction = direction;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!(level instanceof ServerLevel)) {
            return InteractionResult.SUCCESS;
        }

        int moved = 0;
        for (int entityId : BlockCreatureSelection.getSelected(player.getUUID())) {
            Entity entity = level.getEntity(entityId);
            // Ids that no longer resolve to an entity in this level, or that resolve to another
            // type or to another player's creature, are skipped without being counted.
            if (!(entity instanceof BlockCreatureEntity creature) || !creature.isOwnedBy(player)) {
                continue;
            }
            BlockCreatureMode mode = creature.getCreatureMode();
            if (mode == BlockCreatureMode.SNAKE) {
                creature.handleSnakeSteer(direction);
                moved++;
                continue;
            }
            // The mode switch persists: the creature stays in CONTROL after this use.
            if (mode != BlockCreatureMode.CONTROL) {
                creature.setCreatureMode(BlockCreatureMode.CONTROL);
            }
            creature.handleMoveCommand(direction);
            moved++;
        }

        if (moved > 0) {
            level.playSound(null, player.blockPosition(),
                    SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 0.5f, 1.0f);
        } else if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable(
                    "message.funnypotion.block_creature.no_selection"));
        }
        return InteractionResult.SUCCESS;
    }
}
