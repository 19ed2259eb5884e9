// Stand-in for DataFixerUpper's DynamicOps: creates and reads primitives, strings, lists and maps of one data format T.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * DataFixerUpper's DynamicOps also has operations that merge values into lists and maps and that
 * get, set or remove fields, which this stub lacks; only creating, reading and converting values
 * are here.
 */
public interface DynamicOps<T> {
    /** The format's "nothing" value (also the empty prefix for encoding). */
    T empty();
    T createNumeric(Number value);
    default T createByte(byte value) { return createNumeric(value); }
    default T createShort(short value) { return createNumeric(value); }
    default T createInt(int value) { return createNumeric(value); }
    default T createLong(long value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }
    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }
    T createString(String value);
    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.doubleValue() != 0);
    }

    DataResult<String> getStringValue(T input);
    T createList(Stream<T> values);
    DataResult<Stream<T>> getStream(T input);
    T createMap(Stream<Pair<T, T>> entries);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<T, T> map = new LinkedHashMap<>();
            entries.forEach(p -> map.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    default T emptyMap() { return createMap(Stream.empty()); }
    default T createIntList(IntStream values) { return createList(values.mapToObj(this::createInt)); }
    default T createLongList(LongStream values) { return createList(values.mapToObj(this::createLong)); }

    default T createByteList(ByteBuffer values) {
        List<T> out = new ArrayList<>();
        for (int i = values.position(); i < values.limit(); i++) {
            out.add(createByte(values.get(i)));
        }
        return createList(out.stream());
    }

    default DataResult<IntStream> getIntStream(T input) {
        return numbers(input, Number::intValue).map(l -> l.stream().mapToInt(Integer::intValue));
    }

    default DataResult<LongStream> getLongStream(T input) {
        return numbers(input, Number::longValue).map(l -> l.stream().mapToLong(Long::longValue));
    }

    default DataResult<ByteBuffer> getByteBuffer(T input) {
        return numbers(input, Number::byteValue).map(l -> {
            ByteBuffer buf = ByteBuffer.allocate(l.size());
            l.forEach(buf::put);
            return buf.flip();
        });
    }

    /** Reads a list whose elements must all be numbers. */
    private <N> DataResult<List<N>> numbers(T input, Function<Number, N> conv) {
        return getStream(input).flatMap(stream -> {
            List<N> out = new ArrayList<>();
            for (T element : (Iterable<T>) stream::iterator) {
                DataResult<Number> n = getNumberValue(element);
                if (n.isError()) {
                    return DataResult.error(() -> "Some elements are not numbers: " + input);
                }
                out.add(conv.apply(n.getOrThrow()));
            }
            return DataResult.success(out);
        });
    }

    /** Rebuilds input as a value of another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        return outOps.createList(getStream(input).result().orElseGet(Stream::empty).map(e -> convertTo(outOps, e)));
    }

    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return outOps.createMap(getMapValues(input).result().orElseGet(Stream::empty)
                .map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond()))));
    }
}
