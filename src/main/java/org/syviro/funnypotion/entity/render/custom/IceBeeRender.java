/*
 * Draws the ice bee with the vanilla adult and baby bee models, one of eight textures chosen by
 * anger, nectar and age, and any carried item hung below the body. Each frame, extractRenderState
 * copies entity flags into an IceBeeRenderState and resolves the carried item's model into it.
 * getTextureLocation and submit then work from that state alone, so new visual data has to be set
 * during extraction.
 */
package org.syviro.funnypotion.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.animal.bee.AdultBeeModel;
import net.minecraft.client.model.animal.bee.BabyBeeModel;
import net.minecraft.client.model.animal.bee.BeeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AgeableMobRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;
import org.syviro.funnypotion.entity.render.state.IceBeeRenderState;

public class IceBeeRender extends AgeableMobRenderer<IceBeeEntity, IceBeeRenderState, BeeModel> {

    /**
     * Texture names are joined to this folder under the funnypotion namespace; ice_bee_nectar, for
     * example, becomes textures/entity/ice_bee/ice_bee_nectar.png.
     */
    private static final String TEX_DIR = "textures/entity/ice_bee/";
    private static final Identifier ICE_BEE = texture("ice_bee");
    private static final Identifier ICE_BEE_ANGRY = texture("ice_bee_angry");
    private static final Identifier ICE_BEE_NECTAR = texture("ice_bee_nectar");
    private static final Identifier ICE_BEE_ANGRY_NECTAR = texture("ice_bee_angry_nectar");
    private static final Identifier ICE_BEE_BABY = texture("ice_bee_baby");
    private static final Identifier ICE_BEE_ANGRY_BABY = texture("ice_bee_angry_baby");
    private static final Identifier ICE_BEE_NECTAR_BABY = texture("ice_bee_nectar_baby");
    private static final Identifier ICE_BEE_ANGRY_NECTAR_BABY = texture("ice_bee_angry_nectar_baby");

    private static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath("funnypotion", TEX_DIR + name + ".png");
    }

    private final ItemModelResolver itemModelResolver;

    public IceBeeRender(EntityRendererProvider.Context context) {
        // The parent swaps between the adult and baby model by the baby flag; 0.4F is the shadow
        // radius.
        super(
                context,
                new AdultBeeModel(context.bakeLayer(ModelLayers.BEE)),
                new BabyBeeModel(context.bakeLayer(ModelLayers.BEE_BABY)),
                0.4F
        );
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public IceBeeRenderState createRenderState() {
        return new IceBeeRenderState();
    }

    @Override
    public void extractRenderState(IceBeeEntity entity, IceBeeRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Grounded needs both ground contact and a squared speed under 1.0E-7, which is roughly
        // 0.0003 blocks per tick.
        state.isOnGround = entity.onGround() && entity.getDeltaMovement().lengthSqr() < 1.0E-7;
        state.isAngry = entity.isAngry();
        // A single isCarryingItems call drives both the nectar texture and the item drawing, so
        // they always agree.
        state.hasNectar = entity.isCarryingItems();
        state.hasCarriedItem = entity.isCarryingItems();
        state.rollAmount = entity.getRollAmount(partialTick);
        state.hasStinger = true;
        if (state.hasCarriedItem) {
            ItemStack carried = entity.getCarriedItem();
            // Without a stack the flag is cleared, so submit draws nothing for the item.
            if (carried == null) {
                state.hasCarriedItem = false;
            } else {
                // The seed is the stack's item-and-component hash plus the entity id, so identical
                // items on different bees get different seeds.
                this.itemModelResolver.updateForTopItem(
                        state.carriedItem,
                        carried,
                        ItemDisplayContext.GROUND,
                        entity.level(),
                        entity,
                        ItemStack.hashItemAndComponents(carried) + entity.getId()
                );
            }
        }
    }

    @Override
    public Identifier getTextureLocation(IceBeeRenderState state) {
        // Order of precedence is anger, then nectar, then age; an angry adult without nectar gets
        // ice_bee_angry.
        if (state.isAngry) {
            if (state.hasNectar) {
                return state.isBaby ? ICE_BEE_ANGRY_NECTAR_BABY : ICE_BEE_ANGRY_NECTAR;
            }
            return state.isBaby ? ICE_BEE_ANGRY_BABY : ICE_BEE_ANGRY;
        }
        if (state.hasNectar) {
            return state.isBaby ? ICE_BEE_NECTAR_BABY : ICE_BEE_NECTAR;
        }
        return state.isBaby ? ICE_BEE_BABY : ICE_BEE;
    }

    @Override
    public void submit(IceBeeRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        if (state.hasCarriedItem) {
            poseStack.pushPose();
            // The item is drawn at 0.55 scale on adults and 0.35 on babies, after a 0.15-block
            // drop that is applied before scaling.
            double scale = state.isBaby ? 0.35 : 0.55;
            poseStack.translate(0.0, -0.15, 0.0);
            poseStack.scale((float) scale, (float) scale, (float) scale);
            // Mirrors the body yaw the same way the bee model does, so the item turns with the
            // bee.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyRot));
            state.carriedItem.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            // Restoring the pose before super.submit keeps the item transform off the bee model.
            poseStack.popPose();
        }
        super.submit(state, poseStack, collector, cameraState);
    }
}
