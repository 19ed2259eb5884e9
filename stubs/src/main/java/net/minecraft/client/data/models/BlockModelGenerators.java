// Stand-in for Minecraft's BlockModelGenerators: where block models, blockstates and block item definitions go, with the usual rotations.
package net.minecraft.client.data.models;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.blockstates.VariantMutator;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only these rotations, the empty-or-full dispatch and the trivial cube are offered, while
 * Minecraft's class has many more block generators and its block state output accepts any
 * definition generator, not only multi-variant ones.
 */
public class BlockModelGenerators {
    public static final VariantMutator NOP = v -> v;
    public static final VariantMutator X_ROT_90 = v -> v.withX(90);
    public static final VariantMutator X_ROT_180 = v -> v.withX(180);
    public static final VariantMutator Y_ROT_90 = v -> v.withY(90);
    public static final VariantMutator Y_ROT_180 = v -> v.withY(180);
    public static final VariantMutator Y_ROT_270 = v -> v.withY(270);
    /** North-facing models turned to the facing. */
    public static final PropertyDispatch<VariantMutator> ROTATION_HORIZONTAL_FACING = PropertyDispatch.modify(BlockStateProperties.HORIZONTAL_FACING)
            .select(Direction.NORTH, NOP).select(Direction.EAST, Y_ROT_90).select(Direction.SOUTH, Y_ROT_180).select(Direction.WEST, Y_ROT_270);
    /** South-facing models turned to the facing. */
    public static final PropertyDispatch<VariantMutator> ROTATION_HORIZONTAL_FACING_ALT = PropertyDispatch.modify(BlockStateProperties.HORIZONTAL_FACING)
            .select(Direction.SOUTH, NOP).select(Direction.WEST, Y_ROT_90).select(Direction.NORTH, Y_ROT_180).select(Direction.EAST, Y_ROT_270);

    public final Consumer<MultiVariantGenerator> blockStateOutput;
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public BlockModelGenerators(Consumer<MultiVariantGenerator> blockStateOutput, ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public static MultiVariant plainVariant(Identifier model) {
        return new MultiVariant(List.of(new MultiVariant.Variant(model, 0, 0, false)));
    }

    /** The full variants at the full value, the empty ones at every other value. */
    public static <T extends Comparable<T>> PropertyDispatch<MultiVariant> createEmptyOrFullDispatch(Property<T> property, T fullValue, MultiVariant full,
                                                                                                     MultiVariant empty) {
        PropertyDispatch.C1<MultiVariant, T> dispatch = PropertyDispatch.initial(property);
        property.getPossibleValues().forEach(value -> dispatch.select(value, value.equals(fullValue) ? full : empty));
        return dispatch;
    }

    /** A cube with the block's texture on all sides, one variant. */
    public void createTrivialCube(Block block) {
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, plainVariant(TexturedModel.CUBE.create(block, modelOutput))));
    }
}
