// Stand-in for Minecraft's AdultBeeModel: the grown bee's model.
package net.minecraft.client.model.animal.bee;

import net.minecraft.client.model.geom.ModelPart;

public class AdultBeeModel extends BeeModel {
    public AdultBeeModel(ModelPart root) {
        super(root);
    }
}
