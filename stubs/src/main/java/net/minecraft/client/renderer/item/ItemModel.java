// Stand-in for Minecraft's ItemModel: how an item is drawn (it fills the item's render state); its Unbaked form is what an item definition holds, written by its type's codec.
package net.minecraft.client.renderer.item;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4fc;
import org.jspecify.annotations.Nullable;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

public interface ItemModel {
    /** The plain model: one layer that draws the stack itself. */
    ItemModel PLAIN = (output, stack, resolver, context, level, owner, seed) -> {
        output.appendModelIdentityElement(stack.getItem());
        output.newLayer();
    };

    void update(ItemStackRenderState output, ItemStack stack, ItemModelResolver resolver, ItemDisplayContext displayContext,
            @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed);

    /** A map codec that only writes, and only JSON (the host reads no item models). */
    @SuppressWarnings("unchecked")
    static <U> MapCodec<U> writer(BiConsumer<U, JsonObject> writer) {
        return new MapCodec<>() {
            public <T> DataResult<U> decode(DynamicOps<T> ops, MapLike<T> input) {
                return DataResult.error(() -> "The host does not read item models");
            }

            public <T> RecordBuilder<T> encode(U input, DynamicOps<T> ops, RecordBuilder<T> builder) {
                JsonObject json = new JsonObject();
                writer.accept(input, json);
                json.asMap().forEach((key, value) -> builder.add(key, (T) value));
                return builder;
            }
        };
    }

    interface Unbaked extends ResolvableModel {
        MapCodec<? extends Unbaked> type();

        @Override
        default void resolveDependencies(ResolvableModel.Resolver resolver) {
        }

        /** The game's own types are drawn by the plain model here. */
        default ItemModel bake(BakingContext context, Matrix4fc transformation) {
            return PLAIN;
        }
    }

    /** What baking an item model reads: the block and item models it is built on. */
    record BakingContext(ModelBaker blockModelBaker) {
    }
}
