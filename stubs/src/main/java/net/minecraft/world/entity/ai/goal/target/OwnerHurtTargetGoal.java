// Stand-in for Minecraft's OwnerHurtTargetGoal: a tame animal targets whatever its owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal animal;
    private LivingEntity handled;

    public OwnerHurtTargetGoal(TamableAnimal animal) {
        super(animal);
        this.animal = animal;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = animal.getOwner();
        LivingEntity victim = owner == null ? null : owner.getLastHurtMob();
        // Minecraft also asks wantsToAttack and tracks the owner's hit timestamp, not the victim.
        return animal.isTame() && !animal.isOrderedToSit() && victim != null && victim != handled && victim != animal && victim.isAlive();
    }

    @Override
    public void start() {
        handled = animal.getOwner().getLastHurtMob();
        mob.setTarget(handled);
    }
}
