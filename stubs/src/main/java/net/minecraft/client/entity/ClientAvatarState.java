// Stand-in for Minecraft's ClientAvatarState: the client's walk animation state of a player-shaped entity (distance walked).
package net.minecraft.client.entity;

import net.minecraft.world.phys.Vec3;

public class ClientAvatarState {
    private Vec3 lastPosition;
    private double walked;

    public void tick(Vec3 position, Vec3 motion) {
        if (lastPosition != null) {
            walked += position.subtract(lastPosition).horizontalDistance();
        }
        lastPosition = position;
    }

    public double walked() {
        return walked;
    }
}
