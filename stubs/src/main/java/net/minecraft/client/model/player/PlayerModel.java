// Stand-in for Minecraft's PlayerModel: the player's six posed parts at their rest pivots (model pixels, Y down), the head turned by the state's look.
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
    }

    private static ModelPart createRoot() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", new ModelPart(0, 0, 0));
        parts.put("body", new ModelPart(0, 0, 0));
        parts.put("right_arm", new ModelPart(-5, 2, 0));
        parts.put("left_arm", new ModelPart(5, 2, 0));
        parts.put("right_leg", new ModelPart(-1.9F, 12, 0));
        parts.put("left_leg", new ModelPart(1.9F, 12, 0));
        return new ModelPart(PartPose.ZERO, parts);
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
    }
}
