// Stand-in for Minecraft's EntityDataSerializer: the kind of a synced entity value (copies mutable values).
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public record EntityDataSerializer<T>(UnaryOperator<T> copier) {
    public T copy(T value) {
        return copier.apply(value);
    }
}
