package org.syviro.funnypotion.entity.render.state;

import net.minecraft.client.renderer.entity.state.BeeRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * 瓜蜂渲染状态类 - 继承自BeeRenderState，增加手持物品渲染状态
 */
public class GuaBeeRenderState extends BeeRenderState {
    /** 手持物品渲染状态 */
    public final ItemStackRenderState carriedItem = new ItemStackRenderState();
    /** 瓜蜂是否正在携带物品 */
    public boolean hasCarriedItem;
}
