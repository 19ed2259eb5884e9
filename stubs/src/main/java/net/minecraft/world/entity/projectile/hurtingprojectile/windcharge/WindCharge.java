// Stand-in for Minecraft's WindCharge: a charge that flies straight and bursts on impact, pushing what is near away (no damage; falls are forgiven).
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends ThrowableProjectile {
    private static final double RADIUS = 2.4;

    public WindCharge(EntityType<? extends WindCharge> type, Level level) {
        super(type, level);
    }

    public WindCharge(Level level, double x, double y, double z, Vec3 movement) {
        this(EntityTypes.WIND_CHARGE, level);
        setPos(x, y, z);
        setDeltaMovement(movement);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    /** Bursts: each living entity within 2.4 blocks is pushed away from the burst, the nearer the harder, and its fall so far is forgiven. */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (level() instanceof ServerLevel level) {
            Vec3 c = result.getLocation();
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(RADIUS))) {
                Vec3 d = e.position().add(0, e.getBbHeight() / 2, 0).subtract(c);
                double strength = 1.0 - d.length() / RADIUS;
                if (strength > 0.0) {
                    e.push(d.normalize().scale(strength * 1.5));
                    e.resetFallDistance();
                    e.hurtMarked = true;
                }
            }
            level.playSound(null, c.x, c.y, c.z, SoundEvents.WIND_CHARGE_BURST, SoundSource.NEUTRAL, 1.0F, 1.0F);
            discard();
        }
    }
}
