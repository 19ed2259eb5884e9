// Stand-in for Minecraft's Projectile: an owned entity that flies by its motion and hits the first block or entity on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Makes a projectile for a shooter. */
    @FunctionalInterface
    public interface ProjectileFactory<T extends Projectile> {
        T create(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.LivingEntity shooter, net.minecraft.world.item.ItemStack stack);
    }

    /** Makes the projectile, shoots it along (x, y, z) and adds it to the level. */
    public static <T extends Projectile> T spawnProjectileUsingShoot(ProjectileFactory<T> factory, net.minecraft.server.level.ServerLevel level,
                                                                     net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.LivingEntity shooter,
                                                                     double x, double y, double z, float velocity, float inaccuracy) {
        T projectile = factory.create(level, shooter, stack);
        projectile.shoot(x, y, z, velocity, inaccuracy);
        level.addFreshEntity(projectile);
        return projectile;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    /** Sets the motion along (x, y, z) at the velocity, spread by the inaccuracy, and turns to face it. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.triangle(0.0, 0.0172275 * inaccuracy),
            random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy)).scale(velocity);
        setDeltaMovement(dir);
        setYRot((float) (Mth.atan2(dir.x, dir.z) * Mth.RAD_TO_DEG));
        setXRot((float) (Mth.atan2(dir.y, dir.horizontalDistance()) * Mth.RAD_TO_DEG));
        setOldPosAndRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float dx = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        float dy = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
        float dz = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        shoot(dx, dy, dz, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && target.isPickable() && target != this && (target != owner || leftOwner);
    }

    /** The first thing on the segment from here along the motion: a solid block or an entity's box. */
    protected HitResult findHit(Vec3 motion) {
        Vec3 start = position();
        Vec3 end = start.add(motion);
        HitResult hit = null;
        double best = Double.MAX_VALUE;
        // This samples the segment at eight points per block of motion and counts a block by
        // blocksMotion. Minecraft ray-traces block collision shapes instead, so partial blocks are
        // hit differently.
        int steps = Math.max(1, (int) Math.ceil(motion.length() * 8.0));
        for (int i = 1; i <= steps && hit == null; i++) {
            Vec3 p = start.add(motion.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (level().getBlockState(pos).blocksMotion()) {
                Vec3 prev = start.add(motion.scale((double) (i - 1) / steps));
                Direction face = Direction.getNearest(prev.x - (pos.getX() + 0.5), prev.y - (pos.getY() + 0.5), prev.z - (pos.getZ() + 0.5));
                hit = new BlockHitResult(p, face, pos, false);
                best = start.distanceToSqr(p);
            }
        }
        AABB sweep = getBoundingBox().expandTowards(motion).inflate(1.0);
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            var clip = e.getBoundingBox().inflate(0.3).clip(start, end);
            if (clip.isPresent() && start.distanceToSqr(clip.get()) < best) {
                best = start.distanceToSqr(clip.get());
                hit = new EntityHitResult(e, clip.get());
            }
        }
        if (!leftOwner && owner != null && !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox())) {
            leftOwner = true;
        }
        return hit;
    }

    /** NeoForge's ProjectileImpactEvent goes first; a cancelled impact is not a hit. */
    protected void hitTargetOrDeflectSelf(HitResult result) {
        // No deflection happens here; Minecraft first lets a hit entity deflect the projectile
        // before onHit.
        if (!net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.ProjectileImpactEvent(this, result)).isCanceled()) {
            onHit(result);
        }
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    /**
     * Empty in this stub, unlike Minecraft, whose onHitBlock calls the block state's
     * onProjectileHit.
     */
    protected void onHitBlock(BlockHitResult result) {
    }
}
