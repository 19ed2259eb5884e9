/*
 * Holds one toilet variant's weight, display name key, reward level, rare flag and level-marker
 * replacement block.
 */
package org.syviro.funnypotion.theme.toilet;

import net.minecraft.world.level.block.state.BlockState;

public record ToiletVariant(
        String id,
        int weight,
        String displayNameKey,
        int rewardLevel,
        boolean rare,
        BlockState levelMarkerReplacement
) {
    /**
     * Reward level plus one from level 5 upward, at least 1: coal gives 1, netherite 6.
     */
    public int monsterCount() {
        return Math.max(1, rewardLevel + (rewardLevel >= 5 ? 1 : 0));
    }
}
