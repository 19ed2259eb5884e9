// Stand-in for Minecraft's FlyingMoveControl: a flyer's movement; a hovering flyer does not fall.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class FlyingMoveControl extends MoveControl {
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        mob.setNoGravity(hoversInPlace);
    }
}
