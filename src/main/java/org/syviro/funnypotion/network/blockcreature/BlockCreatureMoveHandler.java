/*
 * Moves a block creature in one of six directions on the server. The work is queued with
 * enqueueWork and dropped unless the sender is a server player who owns the creature named by the
 * packet. In snake mode the direction only steers the snake. Any other mode is first switched to
 * control mode, and then the move runs.
 */
package org.syviro.funnypotion.network.blockcreature;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;

/**
 * 方块生物六向移动的包处理器（服务端）
 * <p>
 * 只移动发送者自己的方块生物：蛇形模式只转向，其它模式先切到控制模式再移动，与移动物品相同。
 */
public class BlockCreatureMoveHandler {

    public static void handleData(BlockCreatureMovePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)
                    || !(player.level().getEntity(packet.entityId()) instanceof BlockCreatureEntity creature)
                    || !creature.isOwnedBy(player)) {
                return;
            }
            Direction direction = packet.getDirection();
            if (creature.getCreatureMode() == BlockCreatureMode.SNAKE) {
                creature.handleSnakeSteer(direction);
                return;
            }
            // Switching first means handleMoveCommand only runs in CONTROL mode; a creature in any
            // mode other than SNAKE or CONTROL is moved into CONTROL by this first command.
            if (creature.getCreatureMode() != BlockCreatureMode.CONTROL) {
                creature.setCreatureMode(BlockCreatureMode.CONTROL);
            }
            creature.handleMoveCommand(direction);
        });
    }
}
