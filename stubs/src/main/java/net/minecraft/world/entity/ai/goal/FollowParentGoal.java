// Stand-in for Minecraft's FollowParentGoal: a young animal keeps near an adult of its kind.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (!animal.isBaby()) {
            return false;
        }
        parent = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0, 4.0, 8.0), a -> !a.isBaby())
            .stream().min((a, b) -> Double.compare(animal.distanceToSqr(a), animal.distanceToSqr(b))).orElse(null);
        return parent != null && animal.distanceToSqr(parent) >= 9.0;
    }

    @Override
    public boolean canContinueToUse() {
        return animal.isBaby() && parent.isAlive() && animal.distanceToSqr(parent) >= 9.0 && animal.distanceToSqr(parent) <= 256.0;
    }

    @Override
    public void tick() {
        // Minecraft renews the path to the parent only every few ticks; here it is set again each
        // tick.
        animal.getNavigation().moveTo(parent, speedModifier);
    }
}
