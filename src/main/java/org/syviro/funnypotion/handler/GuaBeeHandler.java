/*
 * Passes broken blocks to nearby tamed GuaBees. For each break that is not cancelled and not air,
 * bees in a box 16 blocks out from the position are collected. A bee is told only if it is tamed,
 * alive, adult, owned by the breaking player and has item category "tool_tamed". It then receives
 * the block state and an immutable copy of the position.
 */
package org.syviro.funnypotion.handler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

/**
 * 瓜蜂事件处理器
 */
@EventBusSubscriber(modid = "funnypotion")
public class GuaBeeHandler {

    /**
     * 监听方块破坏事件，把被破坏的方块告知范围内的瓜蜂
     */
    @SubscribeEvent
    public static void onBlockBreak(BreakBlockEvent event) {
        Player player = event.getPlayer();

        Level level = player.level();

        BlockPos pos = event.getPos();
        BlockState state = event.getState();

        // 如果事件已被取消（比如其他mod或玩家没权限),跳过处理
        if (event.isCanceled()) {
            return;
        }

        // 如果方块是空气，跳过处理
        if (state.isAir()) {
            return;
        }

        // 检查方块附近16格范围内的瓜蜂
        AABB searchBox = new AABB(pos).inflate(16);

        // Inflating the one-block box by 16 on each side gives a 33x33x33 search region.
        List<GuaBeeEntity> bees = level.getEntitiesOfClass(GuaBeeEntity.class, searchBox);

        for (GuaBeeEntity bee : bees) {
            // 检查是否应该响应这个瓜蜂：
            // 1. 瓜蜂已被驯服并存活
            // 2. 瓜蜂不是幼体
            // 3. 瓜蜂的主人是当前玩家
            // 4. 瓜蜂的物品类别是tool_tamed类别
            if (!bee.isTame() || !bee.isAlive() || bee.isBaby() || bee.getOwner() != player) {
                continue;
            }

            String category = bee.getItemCategory();
            if (!"tool_tamed".equals(category)) {
                continue;
            }

            // immutable() copies the position so a mutable BlockPos reused by the caller cannot
            // change what the bee stores.
            bee.setMineBlockType(state, pos.immutable());
        }
    }

}
