/*
 * Draws the layered-stack arrow as an item model in two phases. extractRenderState copies the
 * entity's item, rotation, light and outline into a fresh state object. submit then draws from
 * that state alone, turned by the stored yaw and pitch. The item resolver comes from the renderer
 * context at construction.
 */
package org.syviro.funnypotion.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;

import org.syviro.funnypotion.entity.custom.ArrowLayeredStackEntity;
import org.syviro.funnypotion.entity.render.state.ArrowLayeredStackRenderState;

/**
 * Renders the fired layered stack as its item, turned along the arrow's flight.
 */
public class ArrowLayeredStackRender extends EntityRenderer<ArrowLayeredStackEntity, ArrowLayeredStackRenderState> {
    private final ItemModelResolver itemModelResolver;

    public ArrowLayeredStackRender(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ArrowLayeredStackRenderState createRenderState() {
        return new ArrowLayeredStackRenderState();
    }

    @Override
    public void extractRenderState(ArrowLayeredStackEntity entity, ArrowLayeredStackRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Fills state.item from the stack the entity reports, in the ground display context,
        // seeded with the entity id so the chosen model stays the same for this entity.
        this.itemModelResolver.updateForTopItem(
                state.item,
                entity.getRenderItemStack(),
                ItemDisplayContext.GROUND,
                entity.level(),
                entity,
                entity.getId()
        );
        state.xRot = entity.getXRot();
        state.yRot = entity.getYRot();
    }

    @Override
    public void submit(ArrowLayeredStackRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // Yaw first, then pitch about the turned Z axis, so the stack points where the arrow flies.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        // Popping before super.submit keeps whatever the base renderer submits, such as a name
        // tag, from being turned with the item.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }
}
