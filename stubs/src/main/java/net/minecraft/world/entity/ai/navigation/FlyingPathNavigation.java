// Stand-in for Minecraft's FlyingPathNavigation: straight-line navigation through the air at the mob's flying speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean flies() {
        return true;
    }

    @Override
    protected double speed() {
        return mob.getAttributes().hasAttribute(Attributes.FLYING_SPEED) ? mob.getAttributeValue(Attributes.FLYING_SPEED) * speedModifier * 0.5 : super.speed();
    }
}
