// Stand-in for Minecraft's Camera: where the view is (position, yaw, pitch), the entity it follows, and whether it is out of that entity's head (third person).
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Entity entity;
    private boolean detached;

    /**
     * Follows the entity: at its eyes, looking its way; detached (third person), turned round when mirrored and moved back out of
     * the body along the view, at most 4 blocks and short of the blocks behind.
     */
    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        setRotation(Mth.lerp(partialTick, entity.yRotO, entity.getYRot()), Mth.lerp(partialTick, entity.xRotO, entity.getXRot()), 0.0F);
        setPosition(Mth.lerp(partialTick, entity.xo, entity.getX()), Mth.lerp(partialTick, entity.yo, entity.getY()) + entity.getEyeHeight(),
            Mth.lerp(partialTick, entity.zo, entity.getZ()));
        if (detached) {
            if (mirrored) {
                setRotation(yRot + 180.0F, -xRot, 0.0F);
            }
            setPosition(position.add(Vec3.directionFromRotation(xRot, yRot).scale(-getMaxZoom(4.0F))));
        }
    }

    /** How far back the camera can go: the nearest block hit by eight rays from the corners of a small box round it. */
    private float getMaxZoom(float maxZoom) {
        Vec3 back = Vec3.directionFromRotation(xRot, yRot).scale(-maxZoom);
        for (int i = 0; i < 8; i++) {
            Vec3 from = position.add(((i & 1) * 2 - 1) * 0.1F, ((i >> 1 & 1) * 2 - 1) * 0.1F, ((i >> 2 & 1) * 2 - 1) * 0.1F);
            HitResult hit = level.clip(new ClipContext(from, from.add(back), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
            if (hit.getType() != HitResult.Type.MISS) {
                maxZoom = Math.min(maxZoom, (float) hit.getLocation().distanceTo(position));
            }
        }
        return maxZoom;
    }

    protected void setPosition(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    protected void setRotation(float yRot, float xRot, float roll) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Entity entity() {
        return entity;
    }

    public Vec3 position() {
        return position;
    }

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }

    public boolean isDetached() {
        return detached;
    }
}
