// Stand-in for Minecraft's SubmitNodeCollector: collects what a frame draws; here each submission is kept with its pose (nothing is drawn).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    /** One drawn thing: what (an item stack or a model with its texture), where (the pose's matrix) and its light. */
    public record Submission(String what, Matrix4f pose, int lightCoords) {
    }

    public final List<Submission> submissions = new ArrayList<>();

    public void submit(PoseStack poseStack, String what, int lightCoords) {
        submissions.add(new Submission(what, new Matrix4f(poseStack.last().pose()), lightCoords));
    }
}
