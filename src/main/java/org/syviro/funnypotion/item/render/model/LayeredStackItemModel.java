/*
 * Builds the render state for a stacked container item by drawing each stored layer as its own
 * special-model layer. `update` reads the layers, or a bundle as a placeholder when there are
 * none. It feeds a cache identity derived from every layer, then gives each layer a transform, a
 * render argument and shared render properties. The nested `LayeredItemSpecialRenderer` later
 * receives that argument, positions the layer and resolves the layer's own item model to draw it.
 * In unified contexts layers are stacked upward by their measured heights. In every other context
 * they are offset by a fixed step per index. `Unbaked` is the codec-loaded form: it bakes the base
 * model's render properties into a new instance.
 */
package org.syviro.funnypotion.item.render.model;

import com.google.common.base.Suppliers;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.ModelRenderProperties;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import org.syviro.funnypotion.item.render.LayeredStackRenderRules;

@NullMarked
public class LayeredStackItemModel implements ItemModel {
    /**
     * Corners of the unit cube, built once and shared by every layer as both its extents and the
     * special renderer's extents.
     */
    private static final Supplier<Vector3fc[]> DEFAULT_EXTENTS = Suppliers.memoize(() -> new Vector3fc[]{
            new Vector3f(0.0f, 0.0f, 0.0f),
            new Vector3f(1.0f, 0.0f, 0.0f),
            new Vector3f(0.0f, 1.0f, 0.0f),
            new Vector3f(1.0f, 1.0f, 0.0f),
            new Vector3f(0.0f, 0.0f, 1.0f),
            new Vector3f(1.0f, 0.0f, 1.0f),
            new Vector3f(0.0f, 1.0f, 1.0f),
            new Vector3f(1.0f, 1.0f, 1.0f)
    });

    /**
     * One renderer instance serves all layers; everything that varies per layer travels in the
     * `LayerRenderArgument`.
     */
    private final LayeredItemSpecialRenderer specialRenderer = new LayeredItemSpecialRenderer();
    private final ModelRenderProperties properties;
    private final Matrix4fc baseTransformation;

    public LayeredStackItemModel(ModelRenderProperties properties, Matrix4fc baseTransformation) {
        this.properties = properties;
        this.baseTransformation = baseTransformation;
    }

    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack stack,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            @Nullable ClientLevel level,
            @Nullable ItemOwner owner,
            int seed
    ) {
        // The identity elements feed the render state's cache key, so anything that changes the
        // drawn result must be appended here.
        output.appendModelIdentityElement(this);

        List<ItemStack> rawLayers = LayeredStackItem.getLayers(stack);
        // An empty container still draws something: a single bundle stands in as the only layer.
        List<ItemStack> layers = rawLayers.isEmpty() ? List.of(new ItemStack(Items.BUNDLE)) : rawLayers;
        appendDynamicIdentity(output, stack, layers, displayContext);

        boolean unifiedStackContext = shouldUseUnifiedStackContext(displayContext);
        float accumulatedGroundHeight = 0.0F;
        // Resolved once per update so every layer in the stack shares the same pivot.
        StackPivot stackPivot = resolveStackPivot(layers, unifiedStackContext);

        for (int index = 0; index < layers.size(); index++) {
            ItemStack layerStack = layers.get(index);
            if (layerStack.isEmpty()) {
                continue;
            }

            // In unified contexts non-block items are laid flat and scaled with the item scale,
            // while block items keep the block scale.
            boolean flattenOnGround = unifiedStackContext && !(layerStack.getItem() instanceof BlockItem);
            // Unified layers are resolved in NONE and positioned by the special renderer;
            // otherwise the layer uses the caller's context and is only offset by the layer
            // transform.
            ItemDisplayContext nestedContext = unifiedStackContext ? ItemDisplayContext.NONE : displayContext;
            LayeredStackRenderRules.Metrics metrics = unifiedStackContext
                    ? getLayerMetrics(layerStack, nestedContext)
                    : LayeredStackRenderRules.Metrics.DEFAULT;
            float layerHeight = LayeredStackRenderRules.resolveLayerHeight(flattenOnGround, metrics);

            ItemStackRenderState.LayerRenderState layer = output.newLayer();
            layer.setExtents(DEFAULT_EXTENTS);
            layer.setLocalTransform(createLayerTransform(index, displayContext, unifiedStackContext));
            // The layer is copied so the argument keeps its own stack.
            layer.setupSpecialModel(specialRenderer, new LayerRenderArgument(
                    layerStack.copy(),
                    displayContext,
                    nestedContext,
                    unifiedStackContext,
                    accumulatedGroundHeight,
                    flattenOnGround,
                    metrics,
                    stackPivot
            ));
            this.properties.applyToLayer(layer, displayContext);

            if (layerStack.hasFoil()) {
                layer.setFoilType(ItemStackRenderState.FoilType.STANDARD);
                // Any foiled layer marks the whole state animated, which the glint needs.
                output.setAnimated();
            }

            // Each unified layer starts where the previous one ended plus a gap. With heights h0
            // and h1, layer 0 sits at 0, layer 1 at h0 + gap, and layer 2 at h0 + gap + h1 + gap.
            if (unifiedStackContext) {
                accumulatedGroundHeight += layerHeight + LayeredStackRenderRules.LAYER_GAP;
            }
        }
    }

    private void appendDynamicIdentity(
            ItemStackRenderState output,
            ItemStack rootStack,
            List<ItemStack> layers,
            ItemDisplayContext displayContext
    ) {
        // Context, root hash, layer count, then a hash and count per layer. A layer whose count
        // changes or whose components change therefore alters the key even when the item type
        // stays the same. Empty layers contribute 0 instead of a hash.
        output.appendModelIdentityElement(displayContext);
        output.appendModelIdentityElement(ItemStack.hashItemAndComponents(rootStack));
        output.appendModelIdentityElement(layers.size());
        for (int index = 0; index < layers.size(); index++) {
            ItemStack layer = layers.get(index);
            output.appendModelIdentityElement(layer.isEmpty() ? 0 : ItemStack.hashItemAndComponents(layer));
            output.appendModelIdentityElement(layer.getCount());
        }
    }

    /**
     * Unified layers all share the base transform because their stacking is done in the special
     * renderer. Other contexts move layer i up by i × step, so in the default case layer 2 is
     * raised by 0.24.
     */
    private Matrix4fc createLayerTransform(int index, ItemDisplayContext context, boolean unifiedStackContext) {
        if (unifiedStackContext) {
            return new Matrix4f(this.baseTransformation);
        }

        float step = switch (context) {
            case GROUND -> 0.06F;
            case GUI -> 0.14F;
            case THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND -> 0.10F;
            default -> 0.12F;
        };
        return new Matrix4f(this.baseTransformation).translate(0.0F, index * step, 0.0F);
    }

    /**
     * Contexts listed here use measured, stacked, scaled layers. Any other context, such as NONE,
     * takes the fixed-step fallback.
     */
    private boolean shouldUseUnifiedStackContext(ItemDisplayContext context) {
        return switch (context) {
            case GUI, GROUND,
                    THIRD_PERSON_LEFT_HAND,
                    THIRD_PERSON_RIGHT_HAND,
                    FIRST_PERSON_LEFT_HAND,
                    ON_SHELF,
                    FIRST_PERSON_RIGHT_HAND -> true;
            default -> false;
        };
    }

    // 固定枢轴：当前不依赖层列表与显示上下文
    private StackPivot resolveStackPivot(List<ItemStack> layers, boolean unifiedStackContext) {
        return new StackPivot(
                LayeredStackRenderRules.STACK_PIVOT_X,
                LayeredStackRenderRules.STACK_PIVOT_Y,
                LayeredStackRenderRules.STACK_PIVOT_Z
        );
    }

    /**
     * Resolves the layer's own model into a throwaway render state and measures its bounds through
     * `LayeredStackRenderRules`. Nested containers skip resolution and get default metrics,
     * matching the renderer, which never draws them.
     */
    private LayeredStackRenderRules.Metrics getLayerMetrics(ItemStack layerStack, ItemDisplayContext context) {
        if (layerStack.getItem() instanceof LayeredStackItem) {
            return LayeredStackRenderRules.Metrics.DEFAULT;
        }

        Minecraft minecraft = Minecraft.getInstance();
        ItemStackRenderState renderState = new ItemStackRenderState();
        minecraft.getItemModelResolver().updateForTopItem(
                renderState,
                layerStack,
                context,
                minecraft.level,
                minecraft.player,
                ItemStack.hashItemAndComponents(layerStack)
        );

        return LayeredStackRenderRules.fromItemState(renderState);
    }

    /**
     * Carries everything `submit` needs, because `extractArgument` supplies nothing and the
     * argument set in `update` is the only source.
     */
    private record LayerRenderArgument(
            ItemStack stack,
            ItemDisplayContext displayContext,
            ItemDisplayContext nestedContext,
            boolean unifiedStackContext,
            float groundYOffset,
            boolean flattenOnGround,
            LayeredStackRenderRules.Metrics metrics,
            StackPivot stackPivot
    ) {}

    private record StackPivot(float x, float y, float z) {}

    private static class LayeredItemSpecialRenderer implements SpecialModelRenderer<LayerRenderArgument> {
        @Override
        public void submit(
                @Nullable LayerRenderArgument argument,
                PoseStack poseStack,
                SubmitNodeCollector submitNodeCollector,
                int lightCoords,
                int overlayCoords,
                boolean hasFoil,
                int outlineColor
        ) {
            // Both early returns come before `pushPose`, so the pose stack stays balanced.
            if (argument == null || argument.stack().isEmpty()) {
                return;
            }

            // 防止容器被嵌套容器无限递归渲染
            if (argument.stack().getItem() instanceof LayeredStackItem) {
                return;
            }

            poseStack.pushPose();
            // Translation happens before scaling, so it is in unscaled units; that is why the
            // metrics are multiplied by the scale. With pivot x p, item center c and scale s,
            // translating by p − c·s and then scaling maps c to p. Similarly, minY lands at pivot
            // y plus the accumulated ground offset.
            if (argument.unifiedStackContext()) {
                LayeredStackRenderRules.Metrics metrics = argument.metrics();
                StackPivot pivot = argument.stackPivot();
                if (argument.flattenOnGround()) {
                    poseStack.translate(
                            (pivot.x() - metrics.centerX() * LayeredStackRenderRules.GROUND_ITEM_SCALE),
                            argument.groundYOffset() + pivot.y() - metrics.minY() * LayeredStackRenderRules.GROUND_ITEM_SCALE,
                            pivot.z() - metrics.centerZ() * LayeredStackRenderRules.GROUND_ITEM_SCALE
                    );
                    poseStack.scale(LayeredStackRenderRules.GROUND_ITEM_SCALE, LayeredStackRenderRules.GROUND_ITEM_SCALE, LayeredStackRenderRules.GROUND_ITEM_SCALE);
                } else {
                    poseStack.translate(
                            (pivot.x() - metrics.centerX() * LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE),
                            argument.groundYOffset() + pivot.y() - metrics.minY() * LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE,
                            pivot.z() - metrics.centerZ() * LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE
                    );
                    poseStack.scale(LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE, LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE, LayeredStackRenderRules.GROUND_BLOCK_ITEM_SCALE);
                }
            }

            Minecraft minecraft = Minecraft.getInstance();
            ItemStackRenderState nestedState = new ItemStackRenderState();
            // The layer's real model is resolved fresh on each submit, with the stack hash as
            // seed, and drawn inside this layer's pushed pose.
            minecraft.getItemModelResolver().updateForTopItem(
                    nestedState,
                    argument.stack(),
                    argument.nestedContext(),
                    minecraft.level,
                    minecraft.player,
                    ItemStack.hashItemAndComponents(argument.stack())
            );
            nestedState.submit(poseStack, submitNodeCollector, lightCoords, overlayCoords, outlineColor);
            // Popping restores the pose, so one layer's translation and scale never carry over to
            // the next layer.
            poseStack.popPose();
        }

        @Override
        public void getExtents(Consumer<Vector3fc> output) {
            // Reports the same unit-cube corners used as layer extents in `update`.
            for (Vector3fc vector : DEFAULT_EXTENTS.get()) {
                output.accept(vector);
            }
        }

        @Override
        public @Nullable LayerRenderArgument extractArgument(ItemStack stack) {
            return null;
        }
    }

    /**
     * Loaded from a `base` field naming the model whose render properties the layers use.
     */
    public record Unbaked(Identifier base) implements ItemModel.Unbaked {
        public static final MapCodec<Unbaked> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Identifier.CODEC.fieldOf("base").forGetter(Unbaked::base)
        ).apply(instance, Unbaked::new));

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Declaring the base as a dependency ensures `baker.getModel` can resolve it during
            // `bake`.
            resolver.markDependency(this.base);
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc transformation) {
            ModelBaker baker = context.blockModelBaker();
            ResolvedModel model = baker.getModel(this.base);
            TextureSlots textureSlots = model.getTopTextureSlots();
            // Render properties come from the base model's top texture slots. The baked
            // transformation becomes the base transform for every layer.
            ModelRenderProperties properties = ModelRenderProperties.fromResolvedModel(baker, model, textureSlots);
            return new LayeredStackItemModel(properties, transformation);
        }

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }
    }
}
