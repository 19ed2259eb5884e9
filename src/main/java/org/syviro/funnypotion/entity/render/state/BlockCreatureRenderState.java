/*
 * A render state that adds no fields beyond the base entity render state.
 */
package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class BlockCreatureRenderState extends EntityRenderState {

    public BlockCreatureRenderState() {
    }
}
