/*
 * Spawns a Wither next to a player when the effect is applied, and leaves any other living entity
 * alone. The spawn spot is the player's block position shifted two blocks on x and z, centred on
 * that block.
 */
package org.syviro.funnypotion.effect.funs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;

public class AWitherEffect extends InstantaneousMobEffect {
    public AWitherEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // create can return null, hence the check below; the Wither is not in the world until
            // addFreshEntity adds it.
            WitherBoss wither = EntityTypes.WITHER.create(level, EntitySpawnReason.MOB_SUMMONED);
            if (wither != null) {
                // 在玩家位置 x、z 各偏移 2 格处召唤
                BlockPos pos = player.blockPosition().offset(2, 0, 2);

                // Adding 0.5 centres it on the block: a player in block (10, 64, -3) puts the
                // Wither at (12.5, 64, -0.5).
                wither.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                level.addFreshEntity(wither);
            }
        }

        return true;
    }

}
