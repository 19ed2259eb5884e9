/*
 * Defines the mesh of the op2trash mob as two cubes on one root and names the model layer it is
 * baked under; createBodyLayer builds the definition, and the constructor wraps the baked root.
 */
package org.syviro.funnypotion.entity.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.entity.render.state.Op2TrashMobRenderState;

/**
 * A plain standing block figure: an 8×8×8 head on a 8×16×8 body, on a 64×64 texture
 * (funnypotion:textures/entity/op2trash.png).
 */
public class Op2TrashMobModel extends EntityModel<Op2TrashMobRenderState> {
    public static final ModelLayerLocation MY_LAYER =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("funnypotion", "op2trash"), "main");

    public Op2TrashMobModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Model Y points down from 24, the feet, so the body spans y 8..24 and the head 0..8.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, -16.0F, -4.0F, 8.0F, 16.0F, 8.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // A box's UV area is 2×(width+depth) wide and depth+height tall: the head takes 32×16 from
        // (0,0) and the body 32×24 from (0,16), rows 16 to 40, so the two never overlap.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.offset(0.0F, 8.0F, 0.0F));
        // 64×64 has to match the texture's size for the UV offsets above to land right.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
