// Stand-in for Minecraft's PathNavigation: moves its mob in a straight line towards a place or an entity, on the ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 target;
    private Entity targetEntity;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        target = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public boolean moveTo(Path path, double speed) {
        if (path == null) {
            return false;
        }
        BlockPos p = path.getTarget();
        return moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, speed);
    }

    /** A straight path to the block. */
    public Path createPath(BlockPos pos, int accuracy) {
        return new Path(pos);
    }

    public boolean isStableDestination(BlockPos pos) {
        return level.getBlockState(pos.below()).isSolid();
    }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public boolean isDone() {
        return target == null;
    }

    public boolean isInProgress() {
        return target != null;
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
    }

    public void setCanFloat(boolean canFloat) {
    }

    public void setRequiredPathLength(float length) {
    }

    /** The mob's speed along the path: its movement speed by the speed modifier. */
    protected double speed() {
        return mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
    }

    /** Whether the mob moves up and down too (flyers), or only over the ground. */
    protected boolean flies() {
        return false;
    }

    /** Steers the mob one tick towards the target; arrives within half a block (horizontally for walkers). */
    public void tick() {
        if (target == null) {
            return;
        }
        if (targetEntity != null) {
            target = targetEntity.isAlive() ? targetEntity.position() : target;
        }
        Vec3 to = target.subtract(mob.position());
        Vec3 way = flies() ? to : new Vec3(to.x, 0.0, to.z);
        double distance = way.length();
        if (distance < 0.5) {
            stop();
            return;
        }
        Vec3 step = way.scale(Math.min(speed(), distance) / distance);
        mob.setDeltaMovement(step.x, flies() ? step.y : mob.getDeltaMovement().y, step.z);
        mob.setYRot((float) (Math.atan2(-to.x, to.z) * 180.0 / Math.PI));
    }
}
