/*
 * Turns a hit target into a series of explosions. apply schedules a TickUtil interval task. Each
 * run looks the target up again by UUID in the given level and detonates at its mid-height. The
 * task ends once its repetition count runs out, or once the target can no longer be found alive.
 */
package org.syviro.funnypotion.enchantment.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.utils.TickUtil;

/**
 * BlastShoot 附魔效果实现
 * <p>弹药击中生物后，该生物每2tick触发一次爆炸，持续1秒*等级，或直到其死亡或离开世界</p>
 */
public final class BlastShootEnchantment {

    private static final double BLAST_BASE_RADIUS = 2.0;
    private static final int BLAST_INTERVAL = 2;

    private BlastShootEnchantment() {
    }

    public static void apply(ServerLevel level, LivingEntity target, int enchantLevel) {
        // Only the UUID is captured, so each run sees whether the entity still exists in this
        // level rather than holding a stale reference.
        java.util.UUID targetUUID = target.getUUID();
        // Radius grows 0.5 per level above 1. Level 1 gives 2.0, and level 3 gives 2.0 + 2 × 0.5 =
        // 3.0.
        final double radius = BLAST_BASE_RADIUS + (enchantLevel - 1) * 0.5;
        final int durationTicks = enchantLevel * 20;
        // Level 3 gives 60 ticks and 60 / 2 = 30 explosions. Level 0 or lower yields zero or
        // negative counts.
        final int times = durationTicks / BLAST_INTERVAL;

        TickUtil.addTask(new TickUtil.CountIntervalTask(BLAST_INTERVAL, times) {
            @Override
            public void execute() {
                // The base execute runs before any check, so it also runs on the pass that ends in
                // remove().
                super.execute();
                net.minecraft.world.entity.Entity entity = level.getEntity(targetUUID);
                if (entity == null || !entity.isAlive() || !(entity instanceof LivingEntity living)) {
                    remove();
                    return;
                }
                // Explodes at half the bounding-box height. No source entity is passed, so the
                // target itself is damaged too. TNT interaction lets it break blocks.
                Vec3 pos = entity.position().add(0, entity.getBbHeight() / 2.0, 0);
                createExplosion(level, pos, (float) radius, null);
            }

            @Override
            public boolean shouldRemove() {
                // The target is checked here as well as in execute. This lets the task end on its
                // own once the target dies, and otherwise defers to the base count limit.
                net.minecraft.world.entity.Entity entity = level.getEntity(targetUUID);
                if (entity == null || !entity.isAlive()) {
                    return true;
                }
                return super.shouldRemove();
            }
        });
    }

    private static void createExplosion(ServerLevel level, Vec3 pos, float radius, net.minecraft.world.entity.Entity owner) {
        // A null owner means the explosion has no causing entity.
        level.explode(owner, pos.x, pos.y, pos.z, radius, Level.ExplosionInteraction.TNT);
    }
}
