// Stand-in for Minecraft's VariantMutator: a change to a model variant (its rotations), chained with then.
package net.minecraft.client.data.models.blockstates;

import java.util.function.UnaryOperator;

import net.minecraft.client.data.models.MultiVariant;

public interface VariantMutator extends UnaryOperator<MultiVariant.Variant> {
    default VariantMutator then(VariantMutator next) {
        return v -> next.apply(apply(v));
    }
}
