/*
 * A render layer for the Op2TrashMob entity that is built with its parent renderer and the entity
 * model set. The constructor bakes Op2TrashMobModel.MY_LAYER into a model instance the layer keeps
 * for its lifetime. The submit hook receives the pose stack, node collector, packed light, render
 * state and rotation angles for each draw.
 */
package org.syviro.funnypotion.entity.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.syviro.funnypotion.entity.model.Op2TrashMobModel;
import org.syviro.funnypotion.entity.render.state.Op2TrashMobRenderState;

public class Op2TrashMobRenderLayer extends RenderLayer<Op2TrashMobRenderState, Op2TrashMobModel> {
    private final Op2TrashMobModel model;

    public Op2TrashMobRenderLayer(RenderLayerParent<Op2TrashMobRenderState, Op2TrashMobModel> renderLayerParent, EntityModelSet entityModelSet) {
        super(renderLayerParent);
        // The EntityModelSet is only at hand when renderers are built, so the layer bakes its
        // model once here rather than on each draw.
        this.model = new Op2TrashMobModel(entityModelSet.bakeLayer(Op2TrashMobModel.MY_LAYER));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, Op2TrashMobRenderState op2TrashMobRenderState, float yRot, float xRot) {
    }


}
