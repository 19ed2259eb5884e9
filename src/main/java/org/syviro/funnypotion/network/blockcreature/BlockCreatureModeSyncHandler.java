package org.syviro.funnypotion.network.blockcreature;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;

/**
 * 方块生物模式同步的包处理器（客户端）
 * <p>
 * 在本地世界中按实体ID找到方块生物，写入服务端发来的模式ID。
 */
public class BlockCreatureModeSyncHandler {

    public static void handleData(BlockCreatureModeSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // An entity this client has not loaded, or of another type, is skipped.
            if (player != null && player.level().getEntity(packet.entityId()) instanceof BlockCreatureEntity creature) {
                creature.setModeFromPacket(packet.modeId());
            }
        });
    }
}
