/*
 * Advances copper blocks, dropped copper items and a player's copper inventory items by one
 * weathering stage each time the effect fires, which happens once per 100 ticks of remaining
 * duration. Two static lookup tables, filled once in the static initializer, map each block or
 * block item to its next stage. A fully oxidized form has no entry, so it stays as it is.
 * applyEffectTick runs three passes in order: a fixed block box around the entity, then item
 * entities within an amplifier-scaled radius, then every inventory slot for players only.
 */
package org.syviro.funnypotion.effect.funs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The only state lives in the two static tables; after class initialisation they are only read, so
 * every instance shares the same chains.
 */
public class OxidationEffect extends MobEffect {
    /**
     * Keys are the unaffected, exposed and weathered forms of nine block families, and each value
     * is the next stage, so an unaffected block that stays in range reaches the oxidized form on
     * the third firing.
     */
    private static final Map<Block, Block> BLOCK_OXIDATION_CHAIN = new HashMap<>();
    /**
     * Same chain as BLOCK_OXIDATION_CHAIN, but keyed by each block's item form from asItem(), for
     * item entities and inventory stacks.
     */
    private static final Map<Item, Item> ITEM_OXIDATION_CHAIN = new HashMap<>();

    static {
        // 铜块
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().unaffected(), Blocks.COPPER_BLOCK.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().exposed(), Blocks.COPPER_BLOCK.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().weathered(), Blocks.COPPER_BLOCK.weathering().oxidized());
        
        // 切制铜块
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().unaffected(), Blocks.CUT_COPPER.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().exposed(), Blocks.CUT_COPPER.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().weathered(), Blocks.CUT_COPPER.weathering().oxidized());
        
        // 切制铜楼梯
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().unaffected(), Blocks.CUT_COPPER_STAIRS.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().exposed(), Blocks.CUT_COPPER_STAIRS.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().weathered(), Blocks.CUT_COPPER_STAIRS.weathering().oxidized());
        
        // 切制铜台阶
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().unaffected(), Blocks.CUT_COPPER_SLAB.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().exposed(), Blocks.CUT_COPPER_SLAB.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().weathered(), Blocks.CUT_COPPER_SLAB.weathering().oxidized());
        
        // 雕纹铜块
        BLOCK_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().unaffected(), Blocks.CHISELED_COPPER.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().exposed(), Blocks.CHISELED_COPPER.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().weathered(), Blocks.CHISELED_COPPER.weathering().oxidized());
        
        // 铜灯
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().unaffected(), Blocks.COPPER_BULB.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().exposed(), Blocks.COPPER_BULB.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().weathered(), Blocks.COPPER_BULB.weathering().oxidized());
        
        // 铜格栅
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().unaffected(), Blocks.COPPER_GRATE.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().exposed(), Blocks.COPPER_GRATE.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().weathered(), Blocks.COPPER_GRATE.weathering().oxidized());
        
        // 铜门
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().unaffected(), Blocks.COPPER_DOOR.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().exposed(), Blocks.COPPER_DOOR.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().weathered(), Blocks.COPPER_DOOR.weathering().oxidized());
        
        // 铜活板门
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().unaffected(), Blocks.COPPER_TRAPDOOR.weathering().exposed());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().exposed(), Blocks.COPPER_TRAPDOOR.weathering().weathered());
        BLOCK_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().weathered(), Blocks.COPPER_TRAPDOOR.weathering().oxidized());

        // 也为对应物品建立氧化映射，便于在玩家背包/掉落物中更新
        // 铜块
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().unaffected().asItem(), Blocks.COPPER_BLOCK.weathering().exposed().asItem());
        // Kept apart from the block table because item entities and inventories hold Item values,
        // and a Block key would never match stack.getItem().
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().exposed().asItem(), Blocks.COPPER_BLOCK.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BLOCK.weathering().weathered().asItem(), Blocks.COPPER_BLOCK.weathering().oxidized().asItem());
        
        // 切制铜块
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().unaffected().asItem(), Blocks.CUT_COPPER.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().exposed().asItem(), Blocks.CUT_COPPER.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER.weathering().weathered().asItem(), Blocks.CUT_COPPER.weathering().oxidized().asItem());
        
        // 切制铜楼梯
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().unaffected().asItem(), Blocks.CUT_COPPER_STAIRS.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().exposed().asItem(), Blocks.CUT_COPPER_STAIRS.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_STAIRS.weathering().weathered().asItem(), Blocks.CUT_COPPER_STAIRS.weathering().oxidized().asItem());
        
        // 切制铜台阶
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().unaffected().asItem(), Blocks.CUT_COPPER_SLAB.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().exposed().asItem(), Blocks.CUT_COPPER_SLAB.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CUT_COPPER_SLAB.weathering().weathered().asItem(), Blocks.CUT_COPPER_SLAB.weathering().oxidized().asItem());
        
        // 雕纹铜块
        ITEM_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().unaffected().asItem(), Blocks.CHISELED_COPPER.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().exposed().asItem(), Blocks.CHISELED_COPPER.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.CHISELED_COPPER.weathering().weathered().asItem(), Blocks.CHISELED_COPPER.weathering().oxidized().asItem());
        
        // 铜灯
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().unaffected().asItem(), Blocks.COPPER_BULB.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().exposed().asItem(), Blocks.COPPER_BULB.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_BULB.weathering().weathered().asItem(), Blocks.COPPER_BULB.weathering().oxidized().asItem());
        
        // 铜格栅
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().unaffected().asItem(), Blocks.COPPER_GRATE.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().exposed().asItem(), Blocks.COPPER_GRATE.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_GRATE.weathering().weathered().asItem(), Blocks.COPPER_GRATE.weathering().oxidized().asItem());
        
        // 铜门
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().unaffected().asItem(), Blocks.COPPER_DOOR.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().exposed().asItem(), Blocks.COPPER_DOOR.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_DOOR.weathering().weathered().asItem(), Blocks.COPPER_DOOR.weathering().oxidized().asItem());
        
        // 铜活板门
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().unaffected().asItem(), Blocks.COPPER_TRAPDOOR.weathering().exposed().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().exposed().asItem(), Blocks.COPPER_TRAPDOOR.weathering().weathered().asItem());
        ITEM_OXIDATION_CHAIN.put(Blocks.COPPER_TRAPDOOR.weathering().weathered().asItem(), Blocks.COPPER_TRAPDOOR.weathering().oxidized().asItem());
    }

    /**
     * category and color go straight to MobEffect; the periodic behaviour comes from the two
     * overrides below.
     */
    public OxidationEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Called with the remaining duration, so it fires whenever that count is a multiple of 100:
     * with 350 ticks left, the next firings come at 300, 200 and 100.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // 每5秒触发一次
        return duration % 100 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // A dead entity skips all three passes but still returns true.
        if (!entity.isAlive()) return true;

        // 掉落物搜索范围随等级略增：基础5格，每级+2格
        double radius = 5.0 + amplifier * 2.0;

        // 1) 方块氧化：扫描玩家周围的小范围盒子（x,z ±5, y ±2）
        BlockPos playerPos = entity.blockPosition();
        // The box is fixed at 11 × 5 × 11 = 605 positions whatever the amplifier; only the item
        // radius grows with the level.
        BlockPos.betweenClosedStream(playerPos.offset(-5, -2, -5), playerPos.offset(5, 2, 5))
            .forEach(pos -> {
                // Each position is visited once per stream, so a block advances at most one stage
                // per firing even though it is changed during the pass.
                BlockState state = level.getBlockState(pos);
                // Blocks outside the table, air included, give null here and are left alone.
                Block next = BLOCK_OXIDATION_CHAIN.get(state.getBlock());
                if (next != null) {
                    // 设为下一个氧化阶段，并沿用原方块的属性（朝向、台阶类型等）
                    level.setBlockAndUpdate(pos, next.withPropertiesOf(state));
                }
            });

        // 2) 掉落物氧化：更新范围内的 ItemEntity
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, entity.getBoundingBox().inflate(radius));
        // The radius inflates every side of the entity's bounding box: amplifier 0 gives 5 blocks
        // and amplifier 2 gives 9.
        for (ItemEntity itemEntity : items) {
            ItemStack stack = itemEntity.getItem();
            // Only the item type is looked up, so stack size has no effect on whether a stack
            // converts.
            Item nextItem = ITEM_OXIDATION_CHAIN.get(stack.getItem());
            if (nextItem != null) {
                // The new stack is built from the next item and the old count alone, so 64 stays
                // 64, but nothing else on the old stack carries over.
                itemEntity.setItem(new ItemStack(nextItem, stack.getCount()));
            }
        }

        // 3) 玩家背包氧化
        if (entity instanceof Player player) {
            // 遍历背包容器的所有槽位
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                // An empty slot holds the air item, which is not in the table, so it falls through
                // the null check.
                ItemStack stack = player.getInventory().getItem(i);
                Item nextItem = ITEM_OXIDATION_CHAIN.get(stack.getItem());
                if (nextItem != null) {
                    // Each slot is replaced in place by index, with the same item-and-count
                    // rebuild used for item entities.
                    player.getInventory().setItem(i, new ItemStack(nextItem, stack.getCount()));
                }
            }
        }

        // Always returns true, whether or not anything was converted.
        return true;
    }
}
