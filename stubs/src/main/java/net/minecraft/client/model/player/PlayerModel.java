// Stand-in for Minecraft's PlayerModel: the player's six posed parts at their rest pivots (model pixels, Y down) with their outer layers, the head turned by the state's look, the layers shown as the state says.
package net.minecraft.client.model.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends EntityModel<AvatarRenderState> {
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    private final ModelPart hat;
    private final ModelPart jacket;
    private final ModelPart rightSleeve;
    private final ModelPart leftSleeve;
    private final ModelPart rightPants;
    private final ModelPart leftPants;

    /**
     * Unlike Minecraft, whose PlayerModel is made from a baked model layer, this stub builds its
     * own part tree.
     */
    public PlayerModel() {
        this(createRoot());
    }

    private PlayerModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
        hat = head.getChild("hat");
        jacket = body.getChild("jacket");
        rightSleeve = rightArm.getChild("right_sleeve");
        leftSleeve = leftArm.getChild("left_sleeve");
        rightPants = rightLeg.getChild("right_pants");
        leftPants = leftLeg.getChild("left_pants");
    }

    private static ModelPart createRoot() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", part(0, 0, "hat"));
        parts.put("body", part(0, 0, "jacket"));
        parts.put("right_arm", part(-5, 2, "right_sleeve"));
        parts.put("left_arm", part(5, 2, "left_sleeve"));
        parts.put("right_leg", part(-1.9F, 12, "right_pants"));
        parts.put("left_leg", part(1.9F, 12, "left_pants"));
        return new ModelPart(PartPose.ZERO, parts);
    }

    /** A part at its pivot with its outer layer, which sits at the same place. */
    private static ModelPart part(float x, float y, String layer) {
        return new ModelPart(PartPose.offset(x, y, 0), Map.of(layer, new ModelPart(0, 0, 0)));
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        // Beyond the super call, only the head and outer layers are set here, whereas Minecraft's
        // player model also swings the arms and legs.
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
        hat.visible = state.showHat;
        jacket.visible = state.showJacket;
        rightSleeve.visible = state.showRightSleeve;
        leftSleeve.visible = state.showLeftSleeve;
        rightPants.visible = state.showRightPants;
        leftPants.visible = state.showLeftPants;
    }
}
