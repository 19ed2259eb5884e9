/*
 * Draws the thrown knife as an item model. extractRenderState fills a fresh state with the item,
 * light, outline and the entity's yaw and pitch. submit draws from that state alone. Both turns
 * are applied inside a pushed pose, so they affect only the knife.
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

import org.syviro.funnypotion.entity.custom.ThrownKnifeEntity;
import org.syviro.funnypotion.entity.render.state.ThrownKnifeRenderState;

/**
 * Renders the thrown knife as its item, blade first along its flight.
 */
public class ThrownKnifeRender extends EntityRenderer<ThrownKnifeEntity, ThrownKnifeRenderState> {
    private final ItemModelResolver itemModelResolver;

    public ThrownKnifeRender(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ThrownKnifeRenderState createRenderState() {
        return new ThrownKnifeRenderState();
    }

    @Override
    public void extractRenderState(ThrownKnifeEntity entity, ThrownKnifeRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // The entity id seeds the item model, keeping its choice steady for this knife across
        // frames.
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
    public void submit(ThrownKnifeRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // The Y turn multiplied first acts last on the model, so the knife is pitched about its
        // own Z axis and then yawed; yRot 180 gives a 90-degree Y turn.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        // The knife's sprite points up and to the right, so 45 degrees less lays the blade along
        // the flight.
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot - 45.0F));
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        // Runs after popPose, so the base renderer's submissions are not rotated with the knife.
        super.submit(state, poseStack, collector, cameraState);
    }
}
