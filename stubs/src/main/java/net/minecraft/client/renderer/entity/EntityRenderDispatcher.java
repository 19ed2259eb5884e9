// Stand-in for Minecraft's EntityRenderDispatcher: holds the entity renderers (and the players' two) made on the last resource reload and draws an entity through its renderer.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();
    /** The client's players' renderers, by whether the skin has slim arms. */
    private Map<Boolean, AvatarRenderer<AbstractClientPlayer>> playerRenderers = Map.of();

    public void onResourceManagerReload(EntityRendererProvider.Context context) {
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderers = Map.of(false, new AvatarRenderer<>(context, false), true, new AvatarRenderer<>(context, true));
    }

    /** A client player's renderer by its skin's arms, else the renderer of the entity's type; null for the types that have none here (the other vanilla ones). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T, ?>) playerRenderers.get(player.getSkin().slim());
        }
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
