// Stand-in for Minecraft's EntityModel: a tree of model parts posed from an entity's render state each frame.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /** The base puts every part back in its built pose; models turn their parts after this. */
    public void setupAnim(S state) {
        root.resetPose();
    }
}
