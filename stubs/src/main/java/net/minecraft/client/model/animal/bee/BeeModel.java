// Stand-in for Minecraft's BeeModel: the bee's body (a "bone" part holding the body), posed from the bee's state.
package net.minecraft.client.model.animal.bee;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.BeeRenderState;

public abstract class BeeModel extends EntityModel<BeeRenderState> {
    protected final ModelPart bone;

    protected BeeModel(ModelPart root) {
        super(root);
        this.bone = root.getChild("bone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0.0F, 19.0F, 0.0F))
                .addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, -4.0F, -5.0F, 7.0F, 7.0F, 10.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** The body tips forward as the bee rolls. */
    @Override
    public void setupAnim(BeeRenderState state) {
        super.setupAnim(state);
        bone.xRot = state.rollAmount * (float) Math.PI * 0.25F;
    }
}
