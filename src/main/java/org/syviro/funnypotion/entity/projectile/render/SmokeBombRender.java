/*
 * Renders SmokeBomb entities with a custom baked model and a cutout texture. Each frame, the
 * entity's IDLE value and ground flag are copied into a SmokeBombRenderState. render then poses
 * the model from that state alone and draws it.
 */
package org.syviro.funnypotion.entity.projectile.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.syviro.funnypotion.entity.projectile.SmokeBomb;
import org.syviro.funnypotion.entity.projectile.model.SmokeBombModel;
import org.syviro.funnypotion.entity.projectile.state.SmokeBombRenderState;

public class SmokeBombRender extends EntityRenderer<SmokeBomb, SmokeBombRenderState> {

    private final SmokeBombModel model;

    public static ResourceLocation SMOKE_BOMB_TEXTURE = ResourceLocation.fromNamespaceAndPath("funnypotion", "textures/entity/projectiles/smoke_bomb.png");

    public SmokeBombRender(EntityRendererProvider.Context context) {
        super(context);
        // The model is baked once per renderer from MAIN_LAYER_LOCATION and reused for every
        // frame.
        this.model = new SmokeBombModel(context.bakeLayer(SmokeBombModel.MAIN_LAYER_LOCATION));
    }

    @Override
    public SmokeBombRenderState createRenderState() {
        return new SmokeBombRenderState();
    }

    @Override
    public void extractRenderState(SmokeBomb entity, SmokeBombRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Rendering reads only this state, so any entity data the model needs must be copied here.
        state.IDLE.copyFrom(entity.IDLE);
        state.isGrounded = entity.onGround();
    }

    @Override
    public void render(SmokeBombRenderState state, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight){
        // The push and pop pair keeps any pose changes made during the draw from reaching
        // super.render or later entities.
        poseStack.pushPose();

        VertexConsumer vertexconsumer = bufferSource.getBuffer(RenderType.entityCutout(SMOKE_BOMB_TEXTURE));
        // setupAnim must run before renderToBuffer so the model is drawn in this frame's pose.
        this.model.setupAnim(state);
        this.model.renderToBuffer(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
        super.render(state, poseStack, bufferSource, packedLight);
    }

}
