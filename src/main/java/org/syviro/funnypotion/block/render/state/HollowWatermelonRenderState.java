/*
 * Block entity render state carrying a single item render state, which starts as a new, empty
 * instance.
 */
package org.syviro.funnypotion.block.render.state;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class HollowWatermelonRenderState extends BlockEntityRenderState {
    public ItemStackRenderState itemState = new ItemStackRenderState();
}
