// Stand-in for DataFixerUpper's RecordBuilder: collects the fields of a map value (and encoding errors) before building it.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    /** Adds the value (or its partial) and keeps the error message, if any. */
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial(errors::add).ifPresent(v -> add(key, v));
        return this;
    }

    /** Builds the map; a non-empty prefix map keeps its entries before the new ones. */
    public DataResult<T> build(T prefix) {
        DataResult<T> map = prefix == null || prefix.equals(ops.empty())
                ? DataResult.success(ops.createMap(entries.stream()))
                : ops.getMapValues(prefix).map(old -> ops.createMap(Stream.concat(old, entries.stream())));
        if (errors.isEmpty()) {
            return map;
        }
        String msg = String.join("; ", errors);
        return map.flatMap(m -> DataResult.error(() -> msg, m));
    }
}
