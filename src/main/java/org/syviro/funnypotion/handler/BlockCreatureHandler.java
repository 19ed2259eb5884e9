/*
 * Event listeners for BlockCreatureEntity on the funnypotion bus. Wall, cramming and drowning
 * damage aimed at these creatures is cancelled before it applies. When a player breaks a block,
 * creatures near the spot are checked: a break at the head position may enrage the creature and
 * costs 2 health, and a break at a tail position removes that segment, shortens the creature by
 * one and costs 1 health. Only the first creature whose head or tail matches is affected, after
 * which the handler returns.
 */
package org.syviro.funnypotion.handler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;

@EventBusSubscriber(modid = "funnypotion")
public class BlockCreatureHandler {

    // 头部/尾部方块被破坏时造成的伤害
    private static final float HEAD_BREAK_DAMAGE = 2.0f;
    private static final float TAIL_BREAK_DAMAGE = 1.0f;

    /**
     * 取消窒息、挤压和溺水伤害
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingIncomingDamageEvent event) {
        // Only this creature type is shielded; damage to any other entity passes through
        // untouched.
        if (event.getEntity() instanceof BlockCreatureEntity) {
            // 取消窒息
            if (event.getSource().is(DamageTypes.IN_WALL)) {
                event.setCanceled(true);
                return;
            }
            // 取消挤压和溺水
            if (event.getSource().is(DamageTypes.CRAMMING) ||
                    event.getSource().is(DamageTypeTags.IS_DROWNING)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * 玩家破坏方块造成伤害
     * 规则：如果破坏的是头部或尾部，蛇会受伤；破坏头部时还会触发攻击状态
     */
    @SubscribeEvent
    public static void onBlockBreak(BreakBlockEvent event) {
        Player player = event.getPlayer();
        Level level = player.level();
        // The box is the broken block's cube grown by 2 on every side, a 5x5x5 region, so only
        // creatures whose bounding box reaches into it are considered.
        BlockPos pos = event.getPos();

        // 搜索破坏位置附近的蛇实体
        List<BlockCreatureEntity> nearbyCreatures = level.getEntitiesOfClass(
                BlockCreatureEntity.class,
                new AABB(pos).inflate(2.0)
        );

        for (BlockCreatureEntity creature : nearbyCreatures) {
            // 头部被破坏
            if (creature.getBodyBlockPos().equals(pos)) {
                boolean isOwner = creature.isOwnedBy(player);
                // The second clause repeats the isProperlyTamed test, so the condition reduces to:
                // enrage unless the creature is properly tamed and owned by the breaker.
                if (!creature.isProperlyTamed() || (creature.isProperlyTamed() && !isOwner)) {
                    creature.setEnraged(true);
                    creature.setLastHurtByMob(player);
                    creature.setTarget(player);
                }
                // 蛇受到伤害
                float newHealth = creature.getHealth() - HEAD_BREAK_DAMAGE;
                level.playSound(null, pos, SoundEvents.GENERIC_HURT, SoundSource.HOSTILE, 1.0f, 1.0f);
                if (newHealth <= 0) {
                    // The cast requires this event to arrive with a server level.
                    creature.kill((ServerLevel) level);
                } else {
                    creature.setHealth(newHealth);
                }
                // Returning here means a head match skips this creature's tail check and every
                // later creature.
                return;
            }

            // 尾部方块被破坏 - 蛇受伤后缩短
            for (BlockPos tailPos : creature.getTailPositions()) {
                if (tailPos.equals(pos)) {
                    // 从尾部移除被破坏的段
                    creature.getTailPositions().remove(tailPos);
                    creature.setSnakeLength(creature.getSnakeLength() - 1);
                    // 蛇受到伤害
                    float newHealth = creature.getHealth() - TAIL_BREAK_DAMAGE;
                    // A lower pitch (0.8 versus 1.0 for the head) makes a tail hit sound different
                    // from a head hit.
                    level.playSound(null, pos, SoundEvents.GENERIC_HURT, SoundSource.HOSTILE, 1.0f, 0.8f);
                    if (newHealth <= 0) {
                        creature.kill((ServerLevel) level);
                    } else {
                        creature.setHealth(newHealth);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 右键方块交互
     */
    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        // 此处不需要处理方块交互
    }
}
