/*
 * Per-frame render data holding an item stack render state plus the entity's pitch (xRot) and yaw
 * (yRot).
 */
package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class ArrowLayeredStackRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    public float xRot;
    public float yRot;
}
