// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tame animal targets whoever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal animal;
    private LivingEntity handled;

    public OwnerHurtByTargetGoal(TamableAnimal animal) {
        super(animal);
        this.animal = animal;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = animal.getOwner();
        LivingEntity attacker = owner == null ? null : owner.getLastHurtByMob();
        // Minecraft also asks wantsToAttack and tracks the owner's hurt timestamp, not the
        // attacker.
        return animal.isTame() && !animal.isOrderedToSit() && attacker != null && attacker != handled && attacker != animal && attacker.isAlive();
    }

    @Override
    public void start() {
        handled = animal.getOwner().getLastHurtByMob();
        mob.setTarget(handled);
    }
}
