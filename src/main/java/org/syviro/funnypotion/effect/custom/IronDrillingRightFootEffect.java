/*
 * Holds the tuning values for a kicking effect: the reach and cone angle, the blocks that must
 * never be kicked, and the amplifier-based scaling of reach and kick count, all exposed as public
 * statics for other code to read. The effect class adds no tick behaviour of its own beyond
 * MobEffect.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class IronDrillingRightFootEffect extends MobEffect {

    /** 扇形范围延伸距离（从脚部斜前方 / 下方） */
    public static final double BLOCK_RANGE = 3.0;

    /** 扇形张开角度 */
    public static final double BLOCK_CONE_ANGLE = 90.0;

    /** 禁止踢走的方块（坚固 / 有特殊行为的方块） */
    public static final Set<Block> BLOCK_BLACKLIST = Set.of(
            Blocks.BEDROCK,
            Blocks.OBSIDIAN,
            Blocks.CRYING_OBSIDIAN,
            Blocks.END_PORTAL_FRAME,
            Blocks.COMMAND_BLOCK,
            Blocks.CHAIN_COMMAND_BLOCK,
            Blocks.REPEATING_COMMAND_BLOCK,
            Blocks.BARRIER,
            Blocks.STRUCTURE_BLOCK,
            Blocks.STRUCTURE_VOID,
            Blocks.JIGSAW,
            Blocks.REINFORCED_DEEPSLATE
    );

    public IronDrillingRightFootEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** 根据药水升级等级计算踢击距离（基础 3.0 格 + 等级加成） */
    public static double getBlockRange(int amplifier) {
        // Amplifier 2 gives 3.0 + 2 = 5.0 blocks.
        return BLOCK_RANGE + amplifier;
    }

    /**
     * 根据药水升级等级计算方块踢出数量上限：
     * amplifier² × π × 3 / 6 取整，随等级平方增长。
     *   level=0 → 0 个   level=1 → 1 个   level=2 → 6 个  ...
     */
    public static int getBlocksToKick(int amplifier) {
        // Truncation gives amplifier 3 → 9π/2 ≈ 14.14 → 14; amplifier 0 always yields zero kicks.
        return (int) ((amplifier) * (amplifier) * Math.PI * 3 / 6);
    }
}
