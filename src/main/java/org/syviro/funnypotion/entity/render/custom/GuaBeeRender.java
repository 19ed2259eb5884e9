/*
 * Draws the gua bee with the vanilla adult and baby bee models, picking one of eight textures by
 * anger, nectar and age, and drawing any carried item beneath the body. extractRenderState copies
 * the entity's flags into a GuaBeeRenderState each frame and resolves the carried item's model
 * into it. getTextureLocation and submit read only that state, so any new visual flag must be set
 * there first.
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

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;
import org.syviro.funnypotion.entity.render.state.GuaBeeRenderState;

public class GuaBeeRender extends AgeableMobRenderer<GuaBeeEntity, GuaBeeRenderState, BeeModel> {

    /**
     * With the funnypotion namespace, a name such as gua_bee_angry resolves to
     * textures/entity/gua_bee/gua_bee_angry.png.
     */
    private static final String TEX_DIR = "textures/entity/gua_bee/";
    private static final Identifier GUA_BEE = texture("gua_bee");
    private static final Identifier GUA_BEE_ANGRY = texture("gua_bee_angry");
    private static final Identifier GUA_BEE_NECTAR = texture("gua_bee_nectar");
    private static final Identifier GUA_BEE_ANGRY_NECTAR = texture("gua_bee_angry_nectar");
    private static final Identifier GUA_BEE_BABY = texture("gua_bee_baby");
    private static final Identifier GUA_BEE_ANGRY_BABY = texture("gua_bee_angry_baby");
    private static final Identifier GUA_BEE_NECTAR_BABY = texture("gua_bee_nectar_baby");
    private static final Identifier GUA_BEE_ANGRY_NECTAR_BABY = texture("gua_bee_angry_nectar_baby");

    private static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath("funnypotion", TEX_DIR + name + ".png");
    }

    private final ItemModelResolver itemModelResolver;

    public GuaBeeRender(EntityRendererProvider.Context context) {
        // The parent picks the adult or baby model from the state's baby flag; 0.4F is the shadow
        // radius.
        super(
                context,
                new AdultBeeModel(context.bakeLayer(ModelLayers.BEE)),
                new BabyBeeModel(context.bakeLayer(ModelLayers.BEE_BABY)),
                0.4F
        );
        // Kept so that extractRenderState can resolve the carried item's model on every frame.
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public GuaBeeRenderState createRenderState() {
        return new GuaBeeRenderState();
    }

    @Override
    public void extractRenderState(GuaBeeEntity entity, GuaBeeRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Counts as grounded only when touching the ground and nearly still: a squared speed below
        // 1.0E-7 means a speed under about 0.0003 blocks per tick.
        state.isOnGround = entity.onGround() && entity.getDeltaMovement().lengthSqr() < 1.0E-7;
        state.isAngry = entity.isAngry();
        // The nectar texture and the carried-item drawing both follow isCarryingItems, so they
        // switch on and off together.
        state.hasNectar = entity.isCarryingItems();
        state.hasCarriedItem = entity.isCarryingItems();
        state.rollAmount = entity.getRollAmount(partialTick);
        // The stinger is drawn no matter what the entity's state is.
        state.hasStinger = true;
        if (state.hasCarriedItem) {
            ItemStack carried = entity.getCarriedItem();
            // A null stack clears the flag, so submit draws no item that frame.
            if (carried == null) {
                state.hasCarriedItem = false;
            } else {
                // The seed adds the entity id to the stack's item-and-component hash, so the same
                // item carried by different bees gets a different seed.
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
    public Identifier getTextureLocation(GuaBeeRenderState state) {
        // Anger is checked before nectar, and age decides last; an angry baby with nectar, for
        // example, gets gua_bee_angry_nectar_baby.
        if (state.isAngry) {
            if (state.hasNectar) {
                return state.isBaby ? GUA_BEE_ANGRY_NECTAR_BABY : GUA_BEE_ANGRY_NECTAR;
            }
            return state.isBaby ? GUA_BEE_ANGRY_BABY : GUA_BEE_ANGRY;
        }
        if (state.hasNectar) {
            return state.isBaby ? GUA_BEE_NECTAR_BABY : GUA_BEE_NECTAR;
        }
        return state.isBaby ? GUA_BEE_BABY : GUA_BEE;
    }

    @Override
    public void submit(GuaBeeRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        if (state.hasCarriedItem) {
            poseStack.pushPose();
            // Adults get the item at 0.55 scale and babies at 0.35.
            double scale = state.isBaby ? 0.35 : 0.55;
            // The translation comes before the scale, so the 0.15 drop is measured in full blocks
            // rather than scaled units.
            poseStack.translate(0.0, -0.15, 0.0);
            poseStack.scale((float) scale, (float) scale, (float) scale);
            // Turns the item by the same mirrored body yaw as the bee model so it faces the same way as the bee.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyRot));
            state.carriedItem.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            // Popping here keeps the item's translate, scale and turn off the bee model drawn
            // next.
            poseStack.popPose();
        }
        // The bee model itself is submitted after the item.
        super.submit(state, poseStack, collector, cameraState);
    }
}
