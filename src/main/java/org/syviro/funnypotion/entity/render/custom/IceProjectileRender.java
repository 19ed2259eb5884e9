/*
 * Draws the ice projectile as an ice block item, shown in its ground display, at three-quarter
 * size. Each frame, extractRenderState builds a fresh ice stack and resolves its model into the
 * state, seeded by the entity id. submit scales and draws that model, then restores the pose
 * before the base renderer submits its own parts.
 */
package org.syviro.funnypotion.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.syviro.funnypotion.entity.custom.IceProjectileEntity;
import org.syviro.funnypotion.entity.render.state.IceProjectileRenderState;

public class IceProjectileRender extends EntityRenderer<IceProjectileEntity, IceProjectileRenderState> {
    private final ItemModelResolver itemModelResolver;

    public IceProjectileRender(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public IceProjectileRenderState createRenderState() {
        return new IceProjectileRenderState();
    }

    @Override
    public void extractRenderState(IceProjectileEntity entity, IceProjectileRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // No data from the projectile itself is read here, so every projectile looks like ice.
        ItemStack renderStack = new ItemStack(Items.ICE);
        // Seeding with the entity id gives each projectile a seed of its own.
        this.itemModelResolver.updateForTopItem(
                state.item,
                renderStack,
                ItemDisplayContext.GROUND,
                entity.level(),
                entity,
                entity.getId()
        );
    }

    @Override
    public void submit(IceProjectileRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // Shrinks the item to 0.75 on all three axes; the push and pop around it keep the scale
        // out of super.submit.
        poseStack.scale(0.75F, 0.75F, 0.75F);
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }
}
