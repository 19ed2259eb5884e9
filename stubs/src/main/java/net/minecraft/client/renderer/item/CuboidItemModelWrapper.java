// Stand-in for Minecraft's CuboidItemModelWrapper: the plain item model type (minecraft:model): a model file, an optional transformation, tints.
package net.minecraft.client.renderer.item;

import java.util.List;
import java.util.Optional;

import com.mojang.math.Transformation;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;

public final class CuboidItemModelWrapper {
    private CuboidItemModelWrapper() {
    }

    /** Tints are not written (the mod gives none). */
    public record Unbaked(Identifier model, Optional<Transformation> transformation, List<?> tints) implements ItemModel.Unbaked {
        public static final MapCodec<Unbaked> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Identifier.CODEC.fieldOf("model").forGetter(Unbaked::model),
                Transformation.CODEC.optionalFieldOf("transformation").forGetter(Unbaked::transformation)
        ).apply(i, (model, transformation) -> new Unbaked(model, transformation, List.of())));

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }
    }
}
