/*
 * Render state for a smoke bomb projectile: it holds one animation state for each pose (idle,
 * cell, floor and the four wall sides), plus a landed flag and a direction.
 */
package org.syviro.funnypotion.entity.projectile.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.AnimationState;

public class SmokeBombRenderState extends EntityRenderState {
    public AnimationState IDLE = new AnimationState();
    public final AnimationState CELL = new AnimationState();
    public final AnimationState FLOOR = new AnimationState();
    public final AnimationState NORTH = new AnimationState();
    public final AnimationState SOUTH = new AnimationState();
    public final AnimationState EAST = new AnimationState();
    public final AnimationState WEST = new AnimationState();
    public boolean isGrounded = false; // 是否已着地
    /**
     * Starts as DOWN until the renderer's state update sets another face.
     */
    public Direction direction = Direction.DOWN;
}
