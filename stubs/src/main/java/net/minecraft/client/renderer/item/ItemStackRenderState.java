// Stand-in for Minecraft's ItemStackRenderState: the item to draw as layers (each with its extents, transform and plain or special model), its identity and bounds.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class ItemStackRenderState {
    private static final Vector3fc[] UNIT_CUBE = {new Vector3f(0, 0, 0), new Vector3f(1, 1, 1)};
    private ItemStack stack = ItemStack.EMPTY;
    private final List<LayerRenderState> layers = new ArrayList<>();
    private final List<Object> identity = new ArrayList<>();
    private boolean animated;

    public enum FoilType {
        STANDARD, SPECIAL
    }

    public void clear() {
        stack = ItemStack.EMPTY;
        layers.clear();
        identity.clear();
        animated = false;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack.copy();
    }

    public ItemStack stack() {
        return stack;
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        layers.add(layer);
        return layer;
    }

    public void appendModelIdentityElement(Object element) {
        identity.add(element);
    }

    /** Equal for two states that draw the same thing. */
    public Object getModelIdentity() {
        return List.copyOf(identity);
    }

    public void setAnimated() {
        animated = true;
    }

    /** The box around every layer's extents, each moved by its layer's transform. */
    public AABB getModelBoundingBox() {
        if (layers.isEmpty()) {
            return new AABB(0, 0, 0, 0, 0, 0);
        }
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        for (LayerRenderState layer : layers) {
            for (Vector3fc corner : layer.extents.get()) {
                Vector3f p = layer.localTransform.transformPosition(corner, new Vector3f());
                min.min(p);
                max.max(p);
            }
        }
        return new AABB(min.x, min.y, min.z, max.x, max.y, max.z);
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        for (LayerRenderState layer : layers) {
            layer.submit(poseStack, collector, lightCoords, overlayCoords, outlineColor);
        }
    }

    public class LayerRenderState {
        private Supplier<Vector3fc[]> extents = () -> UNIT_CUBE;
        private Matrix4fc localTransform = new Matrix4f();
        private SpecialModelRenderer<Object> specialRenderer;
        private Object argument;
        private FoilType foilType;
        boolean usesBlockLight = true;

        public void setExtents(Supplier<Vector3fc[]> extents) {
            this.extents = extents;
        }

        public void setLocalTransform(Matrix4fc transform) {
            this.localTransform = transform;
        }

        @SuppressWarnings("unchecked")
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, T argument) {
            this.specialRenderer = (SpecialModelRenderer<Object>) renderer;
            this.argument = argument;
        }

        public void setFoilType(FoilType foilType) {
            this.foilType = foilType;
        }

        /** A special model submits itself; a plain layer submits the item. */
        void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
            poseStack.pushPose();
            poseStack.mulPose(localTransform);
            if (specialRenderer != null) {
                specialRenderer.submit(argument, poseStack, collector, lightCoords, overlayCoords, foilType != null, outlineColor);
            } else {
                // Submits a text label for the stack instead of the model's quads, unlike the
                // game.
                collector.submit(poseStack, "item " + stack + (foilType != null ? " with glint" : ""), lightCoords);
            }
            poseStack.popPose();
        }
    }
}
