// Stand-in for Minecraft's PrimedTnt: lit TNT that falls and explodes with radius 4 when its fuse (80 ticks) runs out.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class PrimedTnt extends Entity {
    public static final int DEFAULT_FUSE_TIME = 80;
    private int fuse = DEFAULT_FUSE_TIME;
    private LivingEntity owner;
    private float explosionPower = 4.0F;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
        blocksBuilding = true;
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityTypes.TNT, level);
        setPos(x, y, z);
        double angle = level.random.nextDouble() * (Math.PI * 2);
        setDeltaMovement(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
        setOldPosAndRot();
        this.owner = owner;
    }

    public int getFuse() {
        return fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        // This stub has no portal, fluid push or smoke particle handling, unlike Minecraft's tick.
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        if (onGround()) {
            setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
        }
        if (--fuse <= 0) {
            discard();
            if (level() instanceof ServerLevel) {
                explode();
            }
        }
    }

    protected void explode() {
        level().explode(this, getX(), getY(0.0625), getZ(), explosionPower, Level.ExplosionInteraction.TNT);
    }

    /**
     * This stub writes only the fuse and the power, while Minecraft also saves the owner and the
     * block state.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putShort("fuse", (short) fuse);
        output.putFloat("explosion_power", explosionPower);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        fuse = input.getShortOr("fuse", (short) DEFAULT_FUSE_TIME);
        explosionPower = input.getFloatOr("explosion_power", 4.0F);
    }
}
