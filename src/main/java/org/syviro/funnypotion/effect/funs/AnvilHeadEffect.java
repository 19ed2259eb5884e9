/*
 * Puts an anvil item in an entity's empty head slot on every tick. On ticks where the entity's own
 * tickCount is a multiple of 60, it also places an anvil block 20 blocks above the entity, but
 * only when every block from there down to just above the entity is air. The tickCount check can
 * only catch those 60-tick moments because shouldApplyEffectTickThisTick returns true on every
 * tick.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// 1. 每隔3秒（60 tick）在头顶20格处放置一个铁砧，直到效果消失。
// 2. 如果玩家与头顶20格之间有任何非空气方块，则不做任何事。

public class AnvilHeadEffect extends MobEffect {
    public AnvilHeadEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // 1. 头部为空时自动佩戴铁砧
        if (entity.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
            entity.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.ANVIL));
        }

        // 2. 每隔 60 tick (3秒) 执行一次放置逻辑
        if (entity.tickCount % 60 != 0) return true;

        BlockPos playerPos = entity.blockPosition();
        int worldMaxHeight = level.getLogicalHeight();
        // Example: an entity standing in block Y=64 gives spawnY 84, and the loop below checks Y
        // 84 down to 65.
        int spawnY = playerPos.getY() + 20;

        // 检查 20 格高度是否在世界范围内
        if (spawnY >= worldMaxHeight) return true;

        BlockPos spawnPos = new BlockPos(playerPos.getX(), spawnY, playerPos.getZ());

        // 3. 检查 20 格到玩家之间是否有空间 (防卡墙)
        // 我们检查从 Y+20 到 Y+1 的每一格，确保它们是空气 (air)
        // 同时也确保不会把铁砧生成在方块内部
        boolean pathClear = true;
        // The spawn block itself is checked first, so any block already there stops placement.
        for (int y = spawnY; y > playerPos.getY(); y--) {
            BlockPos checkPos = new BlockPos(playerPos.getX(), y, playerPos.getZ());
            BlockState state = level.getBlockState(checkPos);
            // 如果路径上有任何非空气方块（如叶子、墙壁，甚至是另一个铁砧任务堆积的塔），都视为无空间
            if (!state.isAir()) {
                pathClear = false;
                break;
            }
        }

        // 4. 如果空间足够，在 20 格高处放置铁砧
        if (pathClear) {
            // Flag 3 both notifies neighbours and sends the change to clients.
            level.setBlock(spawnPos, Blocks.ANVIL.defaultBlockState(), 3);
        }

        return true; // 返回 true 让效果持续
    }

    /**
     * 覆盖这个方法，确保 applyEffectTick 每一 tick 都被调用，
     * 这样我们就可以通过 entity.tickCount 来精准控制 3 秒间隔。
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return true;
    }
}
