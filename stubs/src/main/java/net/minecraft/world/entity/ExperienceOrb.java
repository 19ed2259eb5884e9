// Stand-in for Minecraft's ExperienceOrb: experience points that fall and go to a player who touches them.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityTypes.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(onGround() ? 0.6 : 0.98));
        if (!level().isClientSide()) {
            // Any living player within 0.5 blocks takes the orb at once. Unlike in Minecraft, orbs
            // here never drift toward players, merge or despawn.
            for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(0.5), Player::isAlive)) {
                player.giveExperiencePoints(value);
                discard();
                return;
            }
        }
    }
}
