/*
 * Renders the Op2TrashMob entity with an Op2TrashMobModel baked from its own layer, a 0.5 shadow
 * radius and one fixed texture. Extraction and submission only pass through to the living-entity
 * renderer, so only the parent's fields reach the model.
 */
package org.syviro.funnypotion.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.entity.custom.Op2TrashMobEntity;
import org.syviro.funnypotion.entity.model.Op2TrashMobModel;
import org.syviro.funnypotion.entity.render.state.Op2TrashMobRenderState;

public class Op2TrashMobRender extends LivingEntityRenderer<Op2TrashMobEntity, Op2TrashMobRenderState,Op2TrashMobModel> {

    public Op2TrashMobRender(EntityRendererProvider.Context context) {
        // The model comes from Op2TrashMobModel.MY_LAYER, which must be registered before this
        // renderer is built.
        super(context, new Op2TrashMobModel(context.bakeLayer(Op2TrashMobModel.MY_LAYER)),0.5f);
    }

    @Override
    public Op2TrashMobRenderState createRenderState(){return new Op2TrashMobRenderState();}

    @Override
    public void extractRenderState(Op2TrashMobEntity mobEntity, Op2TrashMobRenderState renderState, float v) {
        // No mob-specific fields are copied into the state.
        super.extractRenderState(mobEntity, renderState, v);
    };


    @Override
    public void submit(Op2TrashMobRenderState renderState, PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector nodeCollector, net.minecraft.client.renderer.state.level.CameraRenderState cameraRenderState) {
        // Drawing is left entirely to the parent, which uses the model and the texture below.
        super.submit(renderState, poseStack, nodeCollector, cameraRenderState);
    };

    @Override
    public Identifier getTextureLocation(Op2TrashMobRenderState op2TrashMobRenderState) {

        // Every state maps to textures/entity/op2trash.png in the funnypotion namespace.
        return Identifier.fromNamespaceAndPath("funnypotion", "textures/entity/op2trash.png");
    }

}
