package org.syviro.funnypotion.block.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import org.syviro.funnypotion.block.render.state.HollowWatermelonRenderState;

/**
 * Draws the one item stored in a hollow watermelon, standing in the middle of the hollow.
 */
public class HollowWatermelonRenderer implements BlockEntityRenderer<HollowWatermelonBlockEntity, HollowWatermelonRenderState> {
    private static final float ITEM_PIVOT_X = 0.5F;
    /**
     * Height of the item's base above the block's bottom, so it sits on the melon's inner floor.
     */
    private static final float ITEM_PIVOT_Y = 0.25F;
    private static final float ITEM_PIVOT_Z = 0.5F;
    private static final float ITEM_SCALE = 0.75F;

    private final ItemModelResolver itemModelResolver;

    public HollowWatermelonRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public HollowWatermelonRenderState createRenderState() {
        return new HollowWatermelonRenderState();
    }

    @Override
    public void extractRenderState(HollowWatermelonBlockEntity blockEntity, HollowWatermelonRenderState state,
                                   float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        // An emptied melon clears the state, so a taken item is not drawn again.
        if (!blockEntity.hasStoredItem()) {
            state.itemState.clear();
            return;
        }
        // The packed position is the seed, as on the layered stack table.
        this.itemModelResolver.updateForTopItem(state.itemState, blockEntity.getStoredItem(), ItemDisplayContext.GROUND,
                blockEntity.getLevel(), null, (int) blockEntity.getBlockPos().asLong());
    }

    @Override
    public void submit(HollowWatermelonRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        if (state.itemState.isEmpty()) {
            return;
        }
        // Push and pop keep the item's offset and scale out of the caller's pose stack.
        poseStack.pushPose();
        poseStack.translate(ITEM_PIVOT_X, ITEM_PIVOT_Y, ITEM_PIVOT_Z);
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        state.itemState.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }
}
