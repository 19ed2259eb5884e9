// Stand-in for Minecraft's ModelPart: one part of an entity model with its pivot offset and rotation (radians) and its named child parts; nothing is drawn.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    /** A part that is not visible is not drawn, nor are the parts below it. */
    public boolean visible = true;
    private final PartPose initialPose;
    private final Map<String, ModelPart> children;

    public ModelPart(float x, float y, float z) {
        this(PartPose.offset(x, y, z), Map.of());
    }

    public ModelPart(PartPose pose, Map<String, ModelPart> children) {
        this.initialPose = pose;
        this.children = children;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    /** The parts right below this one, by name, in the order they were built. */
    public Map<String, ModelPart> children() {
        return java.util.Collections.unmodifiableMap(children);
    }

    /** Back to the pose it was built with, this part and all below it. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        children.values().forEach(ModelPart::resetPose);
    }
}
