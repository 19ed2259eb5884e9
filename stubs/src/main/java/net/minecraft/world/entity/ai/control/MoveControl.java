// Stand-in for Minecraft's MoveControl: how a mob moves (the stand-in's navigation steers directly, so it only holds the mob).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }
}
