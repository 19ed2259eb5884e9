/*
 * Per-frame data passed from LayeredStackTableRenderer's extract step to its submit step: one
 * record per drawn layer, holding its resolved model, flattening choice, vertical start and
 * measured bounds.
 */
package org.syviro.funnypotion.block.render.state;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.syviro.funnypotion.item.render.LayeredStackRenderRules;

public class LayeredStackTableRenderState extends BlockEntityRenderState {
    /**
     * Empty by default, so submit's isEmpty check returns early before the first extraction.
     */
    public List<LayerRenderData> layers = Collections.emptyList();

    public record LayerRenderData(ItemStackRenderState itemState, boolean flattenOnGround, float yOffset, LayeredStackRenderRules.Metrics metrics) {
    }
}
