/*
 * Per-frame render data holding an item stack render state plus the pitch (xRot) and yaw (yRot)
 * used to orient it.
 */
package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class ThrownKnifeRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    public float xRot;
    public float yRot;
}
