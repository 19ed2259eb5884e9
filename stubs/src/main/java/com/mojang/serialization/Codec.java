// Stand-in for DataFixerUpper's Codec: an encoder plus decoder, the primitive codecs and the combinators built on them.
package com.mojang.serialization;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

public interface Codec<A> extends Encoder<A>, Decoder<A> {
    Codec<Boolean> BOOL = SimpleCodec.of("Bool", (o, v) -> o.createBoolean(v), DynamicOps::getBooleanValue);
    Codec<Byte> BYTE = SimpleCodec.of("Byte", (o, v) -> o.createByte(v), (o, t) -> o.getNumberValue(t).map(Number::byteValue));
    Codec<Short> SHORT = SimpleCodec.of("Short", (o, v) -> o.createShort(v), (o, t) -> o.getNumberValue(t).map(Number::shortValue));
    Codec<Integer> INT = SimpleCodec.of("Int", (o, v) -> o.createInt(v), (o, t) -> o.getNumberValue(t).map(Number::intValue));
    Codec<Long> LONG = SimpleCodec.of("Long", (o, v) -> o.createLong(v), (o, t) -> o.getNumberValue(t).map(Number::longValue));
    Codec<Float> FLOAT = SimpleCodec.of("Float", (o, v) -> o.createFloat(v), (o, t) -> o.getNumberValue(t).map(Number::floatValue));
    Codec<Double> DOUBLE = SimpleCodec.of("Double", (o, v) -> o.createDouble(v), (o, t) -> o.getNumberValue(t).map(Number::doubleValue));
    Codec<String> STRING = SimpleCodec.of("String", (o, v) -> o.createString(v), DynamicOps::getStringValue);
    Codec<IntStream> INT_STREAM = SimpleCodec.of("IntStream", (o, v) -> o.createIntList(v), DynamicOps::getIntStream);
    Codec<LongStream> LONG_STREAM = SimpleCodec.of("LongStream", (o, v) -> o.createLongList(v), DynamicOps::getLongStream);
    Codec<ByteBuffer> BYTE_BUFFER = SimpleCodec.of("ByteBuffer", (o, v) -> o.createByteList(v), DynamicOps::getByteBuffer);

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return encoder.encode(input, ops, prefix); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return decoder.decode(ops, input); }
        };
    }

    /** Encodes to an empty map and decodes anything to the supplied value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return SimpleCodec.of("Unit", (o, v) -> o.emptyMap(), (o, t) -> DataResult.success(value.get()));
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return SimpleCodec.of("List<" + element + ">", (o, list) -> {
            List<DataResult<Object>> parts = new ArrayList<>();
            list.forEach(e -> parts.add(element.encodeStart(o, e)));
            return SimpleCodec.all(parts).map(values -> o.createList(values.stream()));
        }, (o, t) -> o.getStream(t).flatMap(s -> SimpleCodec.all(s.map(e -> element.parse(o, e)).toList()).map(List::copyOf)));
    }

    /** A map with keys of any key codec (strings for NBT and JSON); keeps entry order. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return SimpleCodec.of("Map<" + keyCodec + ", " + valueCodec + ">", (o, map) -> {
            List<DataResult<Pair<Object, Object>>> parts = new ArrayList<>();
            map.forEach((k, v) -> parts.add(keyCodec.encodeStart(o, k).apply2(Pair::of, valueCodec.encodeStart(o, v))));
            return SimpleCodec.all(parts).map(entries -> o.createMap(entries.stream()));
        }, (o, t) -> o.getMapValues(t).flatMap(entries -> SimpleCodec.all(entries
                .map(p -> keyCodec.parse(o, p.getFirst()).apply2(Pair::of, valueCodec.parse(o, p.getSecond()))).toList())
                .map(pairs -> {
                    ImmutableMap.Builder<K, V> b = ImmutableMap.builder();
                    pairs.forEach(p -> b.put(p.getFirst(), p.getSecond()));
                    return b.buildKeepingLast();
                })));
    }

    static Codec<Integer> intRange(int min, int max) { return INT.validate(SimpleCodec.range(min, max)); }
    static Codec<Float> floatRange(float min, float max) { return FLOAT.validate(SimpleCodec.range(min, max)); }
    static Codec<Double> doubleRange(double min, double max) { return DOUBLE.validate(SimpleCodec.range(min, max)); }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        // The mapped codec keeps its base codec's name, while DataFixerUpper's adds [flatXmapped]
        // or [xmapped] to it.
        return SimpleCodec.of(toString(), (o, s) -> SimpleCodec.<A>up(from.apply(s)).flatMap(a -> self.encodeStart(o, a)),
                (o, t) -> self.parse(o, t).flatMap(a -> SimpleCodec.<S>up(to.apply(a))));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Checks values both ways with the same check. */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input)
                        : self.parse(ops, value).mapError(m -> name + ": " + m);
            }
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> builder) {
                return builder.add(name, self.encodeStart(ops, input));
            }
            @Override public String toString() { return "Field[" + name + ": " + self + "]"; }
        };
    }

    /** A missing (or empty) field is Optional.empty(); a field that does not decode is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null || value.equals(ops.empty()) ? DataResult.success(Optional.empty())
                        : self.parse(ops, value).map(Optional::of).mapError(m -> name + ": " + m);
            }
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> builder) {
                return input.isPresent() ? builder.add(name, self.encodeStart(ops, input.get())) : builder;
            }
            @Override public String toString() { return "OptionalField[" + name + ": " + self + "]"; }
        };
    }

    /** A missing field is the default; the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}

/** A codec made from two format-independent functions (formats erased to Object). */
@SuppressWarnings({"unchecked", "rawtypes"})
final class SimpleCodec<A> implements Codec<A> {
    private final String name;
    private final BiFunction<DynamicOps<Object>, A, ?> encoder;
    private final BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder;

    private SimpleCodec(String name, BiFunction<DynamicOps<Object>, A, ?> encoder, BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder) {
        this.name = name;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /** encoder returns either a plain encoded value or a DataResult of one. */
    static <A> Codec<A> of(String name, BiFunction<DynamicOps<Object>, A, ?> encoder, BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder) {
        return new SimpleCodec<>(name, encoder, decoder);
    }

    // The prefix argument is ignored and only the new value is returned, while DataFixerUpper's
    // primitive codecs merge their output into the prefix.
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        Object out = encoder.apply((DynamicOps) ops, input);
        return out instanceof DataResult r ? r : DataResult.success((T) out);
    }

    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return decoder.apply((DynamicOps) ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    @Override public String toString() { return name; }
    static <X> DataResult<X> up(DataResult<? extends X> r) { return (DataResult<X>) r; }

    /** All values, or the joined errors with the values that did work as partial. */
    static <X> DataResult<List<X>> all(List<DataResult<X>> parts) {
        List<X> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        parts.forEach(p -> p.resultOrPartial(errors::add).ifPresent(values::add));
        return errors.isEmpty() ? DataResult.success(values) : DataResult.error(() -> String.join("; ", errors), values);
    }

    static <N extends Number & Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]", v);
    }
}
