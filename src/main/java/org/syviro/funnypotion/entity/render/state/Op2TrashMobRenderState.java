/*
 * A living-entity render state with a held-item stack state that starts null and is not final.
 */
package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class Op2TrashMobRenderState extends LivingEntityRenderState {

        public ItemStackRenderState stackInHand;

}
