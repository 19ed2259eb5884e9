// Stand-in for Minecraft's EntityRenderDispatcher: holds the entity renderers made on the last resource reload and draws an entity through its renderer.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();

    public void onResourceManagerReload(EntityRendererProvider.Context context) {
        renderers = EntityRenderers.createEntityRenderers(context);
    }

    /** The renderer of the entity's type; null for the types that have none here (the vanilla ones). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    /** One frame of the entity: its renderer extracts a state and submits it at the entity's position. Returns the state; null when it has no renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EntityRenderState render(Entity entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer renderer = getRenderer(entity);
        if (renderer == null) {
            return null;
        }
        EntityRenderState state = renderer.createRenderState(entity, partialTick);
        poseStack.pushPose();
        poseStack.translate(state.x, state.y, state.z);
        renderer.submit(state, poseStack, collector, new CameraRenderState());
        poseStack.popPose();
        return state;
    }
}
