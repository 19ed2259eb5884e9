// Stand-in for Minecraft's BreedGoal: an animal in love goes to a partner in love and, after a while, they have a young one.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speedModifier;
    private Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) {
            return false;
        }
        // The first partner in love is taken, with no canMate check; Minecraft picks the nearest
        // one the animal can mate with.
        partner = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0), a -> a != animal && a.isInLove())
            .stream().findFirst().orElse(null);
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return partner.isAlive() && partner.isInLove() && loveTime < 60;
    }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void tick() {
        animal.getNavigation().moveTo(partner, speedModifier);
        if (++loveTime >= 60 && animal.distanceToSqr(partner) < 9.0 && animal.level() instanceof ServerLevel level) {
            // Minecraft also drops experience when the young one is born.
            AgeableMob young = animal.getBreedOffspring(level, partner);
            animal.resetLove();
            partner.resetLove();
            animal.setAge(6000);
            partner.setAge(6000);
            if (young != null) {
                young.setBaby(true);
                young.snapTo(animal.getX(), animal.getY(), animal.getZ(), 0.0F, 0.0F);
                level.addFreshEntity(young);
            }
        }
    }
}
