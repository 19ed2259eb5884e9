// Stand-in for Minecraft's AbstractSkeleton: the skeleton kinds' common monster base.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /** An archer: it takes the nearest player it sees within 16 blocks as its target and keeps aiming at the target's eyes. */
    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (getTarget() == null) {
            net.minecraft.world.entity.player.Player player = level().getNearestPlayer(this, 16.0);
            if (player != null && hasLineOfSight(player)) {
                setTarget(player);
            }
        }
        if (getTarget() != null) {
            lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, getTarget().getEyePosition());
        }
    }

    /** Undead: healing hurts and harming heals. */
    @Override
    public boolean isInvertedHealAndHarm() {
        return true;
    }
}
