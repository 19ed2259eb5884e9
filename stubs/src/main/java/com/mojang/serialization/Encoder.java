// Stand-in for DataFixerUpper's Encoder: turns a value into data of any format.
package com.mojang.serialization;

public interface Encoder<A> {
    /** Encodes input; a map result is merged into a non-empty map prefix. */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }
}
