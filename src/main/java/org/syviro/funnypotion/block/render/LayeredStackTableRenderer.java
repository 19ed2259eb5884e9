/*
 * Draws a table block entity's stacked item layers on its top face. extractRenderState runs first:
 * it raises the light level, resolves a GROUND-context model for each non-empty stack, measures it
 * through LayeredStackRenderRules and gives each layer a running vertical offset. submit then
 * reads only that state. It moves to the centre of the table top and draws each layer centred
 * horizontally, with its lowest point at its offset: block items at double scale, other items at
 * normal scale.
 */
package org.syviro.funnypotion.block.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.block.entity.LayeredStackTableBlockEntity;
import org.syviro.funnypotion.block.render.state.LayeredStackTableRenderState;
import org.syviro.funnypotion.item.render.LayeredStackRenderRules;

public class LayeredStackTableRenderer implements BlockEntityRenderer<LayeredStackTableBlockEntity, LayeredStackTableRenderState> {
    private static final float TABLE_PIVOT_X = 0.5F;
    private static final float TABLE_PIVOT_Y = 0.0F;
    private static final float TABLE_PIVOT_Z = 0.5F;
    private static final float TABLE_SURFACE_Y = 1.0F;
    private static final float TABLE_ITEM_SCALE = 1.0F;
    /**
     * Block items are drawn at twice the size of plain items; resolveLayerHeight and submit both
     * use this value, so the stacking heights match what is drawn.
     */
    private static final float TABLE_BLOCK_SCALE = 2.0F;
    /**
     * Extra height added after every layer so that two consecutive layers never share a surface
     * plane.
     */
    private static final float TABLE_LAYER_GAP = 0.001F;
    private static final float TABLE_BASE_CLEARANCE = 0.0F;
    private static final float TABLE_ALIGN_X = 0.0F;
    private static final float TABLE_ALIGN_Z = 0.0F;

    private final ItemModelResolver itemModelResolver;

    public LayeredStackTableRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public LayeredStackTableRenderState createRenderState() {
        return new LayeredStackTableRenderState();
    }

    @Override
    public void extractRenderState(LayeredStackTableBlockEntity blockEntity, LayeredStackTableRenderState state,
                                   float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // Base fields are filled first. The block below can then only raise state.lightCoords,
        // keeping the brightest of the base value, the table's own position and the block two
        // above it.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);

        if (blockEntity.getLevel() != null) {
            int topLight = blockEntity.getLevel() != null
                    ? LightCoordsUtil.getLightCoords(blockEntity.getLevel(), blockEntity.getBlockPos())
                    : 15728880;
            int upperLight = blockEntity.getLevel() != null
                    ? LightCoordsUtil.getLightCoords(blockEntity.getLevel(), blockEntity.getBlockPos().above(2))
                    : 15728880;
            state.lightCoords = LightCoordsUtil.max(state.lightCoords, topLight);
            state.lightCoords = LightCoordsUtil.max(state.lightCoords, upperLight);
        }

        List<ItemStack> layers = blockEntity.getLayers();
        List<LayeredStackTableRenderState.LayerRenderData> renderLayers = new ArrayList<>(layers.size());
        float yOffset = 0.0F;
        // Narrowing the packed position to int keeps its low 32 bits; adding the layer index gives
        // each layer at this table its own model seed.
        int seedBase = (int) blockEntity.getBlockPos().asLong();

        for (int i = 0; i < layers.size(); i++) {
            ItemStack stack = layers.get(i);
            // Empty stacks add no entry and do not advance yOffset, so the layers after them close
            // the gap.
            if (stack.isEmpty()) {
                continue;
            }

            ItemStackRenderState itemState = new ItemStackRenderState();
            this.itemModelResolver.updateForTopItem(itemState, stack, ItemDisplayContext.GROUND, blockEntity.getLevel(), null, seedBase + i);

            LayeredStackRenderRules.Metrics metrics = LayeredStackRenderRules.fromItemState(itemState);
            // Anything that is not a BlockItem is treated as a flat item and uses the item scale;
            // block items use the block scale.
            boolean flattenOnGround = !(stack.getItem() instanceof BlockItem);
            float layerHeight = resolveLayerHeight(flattenOnGround, metrics);
            renderLayers.add(new LayeredStackTableRenderState.LayerRenderData(itemState, flattenOnGround, yOffset, metrics));
            // Offsets accumulate: if the first layer's height is 0.5, the second starts at 0.5 +
            // 0.001 = 0.501.
            yOffset += layerHeight + TABLE_LAYER_GAP;
        }

        // A new list replaces the previous layers, so removed stacks are gone after the next
        // extraction.
        state.layers = renderLayers;
    }

    @Override
    public void submit(LayeredStackTableRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Nothing to draw; returning before pushPose leaves the pose stack untouched.
        if (state.layers.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // Origin moves to the centre of the block's top face, (0.5, 1.0, 0.5) in block-local
        // units.
        poseStack.translate(TABLE_PIVOT_X, TABLE_SURFACE_Y, TABLE_PIVOT_Z);
        for (LayeredStackTableRenderState.LayerRenderData layer : state.layers) {
            if (layer.itemState().isEmpty()) {
                continue;
            }

            // Each layer gets its own push and pop, so its translate and scale do not carry into
            // the next layer.
            poseStack.pushPose();
            LayeredStackRenderRules.Metrics metrics = layer.metrics();
            if (layer.flattenOnGround()) {
                poseStack.translate(-metrics.centerX(), layer.yOffset() - metrics.minY() * TABLE_ITEM_SCALE, -metrics.centerZ());
                poseStack.scale(TABLE_ITEM_SCALE, TABLE_ITEM_SCALE, TABLE_ITEM_SCALE);
            } else {
                // Translation happens before scaling, so the offsets are pre-multiplied by the
                // block scale. With minY 0.25 the model moves down 0.5, and after doubling its
                // bottom lands exactly at yOffset; centre X and Z are cancelled the same way.
                poseStack.translate(-metrics.centerX() * TABLE_BLOCK_SCALE + TABLE_ALIGN_X, layer.yOffset() - metrics.minY() * TABLE_BLOCK_SCALE, -metrics.centerZ() * TABLE_BLOCK_SCALE + TABLE_ALIGN_Z);
                poseStack.scale(TABLE_BLOCK_SCALE, TABLE_BLOCK_SCALE, TABLE_BLOCK_SCALE);
            }
            layer.itemState().submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
        poseStack.popPose();
    }

    /**
     * Delegates to the shared rules with this table's two scales, keeping layer spacing consistent
     * with the scales submit applies.
     */
    private static float resolveLayerHeight(boolean flattenOnGround, LayeredStackRenderRules.Metrics metrics) {
        return LayeredStackRenderRules.resolveLayerHeight(flattenOnGround, metrics, TABLE_ITEM_SCALE, TABLE_BLOCK_SCALE);
    }
}
