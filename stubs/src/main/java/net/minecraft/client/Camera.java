// Stand-in for Minecraft's Camera: where the view is (position, yaw, pitch) and the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Entity entity;

    /** Follows the entity: at its eyes, looking its way. */
    public void setup(Entity entity) {
        this.entity = entity;
        setRotation(entity.getYRot(), entity.getXRot(), 0.0F);
        setPosition(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    protected void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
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
}
