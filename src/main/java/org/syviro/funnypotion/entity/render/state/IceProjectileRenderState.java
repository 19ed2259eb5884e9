/*
 * A render state with a single item stack render state, final so the same instance is refilled
 * rather than replaced.
 */
package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class IceProjectileRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
}
