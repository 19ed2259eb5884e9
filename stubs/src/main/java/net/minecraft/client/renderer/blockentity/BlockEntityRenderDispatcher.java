// Stand-in for Minecraft's BlockEntityRenderDispatcher: holds the block-entity renderers made on the last resource reload and draws a block entity through its renderer.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = Map.of();

    public void onResourceManagerReload(BlockEntityRendererProvider.Context context) {
        renderers = BlockEntityRenderers.createRenderers(context);
    }

    public BlockEntityRenderer<?, ?> getRenderer(BlockEntity blockEntity) {
        return renderers.get(blockEntity.getType());
    }

    /** One frame of the block entity, at its block's corner; null when its type has no renderer. Returns the state. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BlockEntityRenderState render(BlockEntity blockEntity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        BlockEntityRenderer renderer = getRenderer(blockEntity);
        if (renderer == null) {
            return null;
        }
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, partialTick, Vec3.ZERO, null);
        poseStack.pushPose();
        poseStack.translate(state.blockPos.getX(), state.blockPos.getY(), state.blockPos.getZ());
        renderer.submit(state, poseStack, collector, new CameraRenderState());
        poseStack.popPose();
        return state;
    }
}
