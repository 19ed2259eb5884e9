// Stand-in for Minecraft's HitResult: where a ray or a projectile hit something.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    public enum Type { MISS, BLOCK, ENTITY }

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type getType();
}
