// Stand-in for Minecraft's FollowOwnerGoal: a tame animal follows its owner when it gets too far, teleporting when very far.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal animal;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal animal, double speedModifier, float startDistance, float stopDistance) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        owner = animal.getOwner();
        return owner != null && !owner.isSpectator() && !animal.isOrderedToSit() && animal.distanceToSqr(owner) >= startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        return owner.isAlive() && !animal.isOrderedToSit() && animal.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void stop() {
        animal.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (animal.distanceToSqr(owner) >= 144.0) {
            // This lands exactly on the owner's position; Minecraft tries random safe spots around
            // the owner and stays put when none fits.
            animal.snapTo(owner.getX(), owner.getY(), owner.getZ(), animal.getYRot(), animal.getXRot());
            animal.getNavigation().stop();
        } else {
            animal.getNavigation().moveTo(owner, speedModifier);
        }
    }
}
