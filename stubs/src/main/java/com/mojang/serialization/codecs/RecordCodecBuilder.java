// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record's map codec from its fields, their getters and its constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** One part of a record O: decodes an F from the map, and writes the fields it reads from an O. */
public abstract class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {
    }

    abstract <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input);
    abstract <T> void encode(O object, DynamicOps<T> ops, RecordBuilder<T> builder);

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O> Instance<O> instance() {
        return new Instance<>();
    }

    /** A field: getter reads it from the record, codec writes and reads it. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>() {
            <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input) { return codec.decode(ops, input); }
            <T> void encode(O object, DynamicOps<T> ops, RecordBuilder<T> builder) { codec.encode(getter.apply(object), ops, builder); }
        };
    }

    /** A constant part that writes nothing. */
    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>() {
            <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input) { return DataResult.success(value); }
            <T> void encode(O object, DynamicOps<T> ops, RecordBuilder<T> builder) { }
        };
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) { return record.decode(ops, input); }
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> b) {
                record.encode(input, ops, b);
                return b;
            }
            @Override public String toString() { return "RecordCodec"; }
        };
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <A> App<Mu<O>, A> point(A value) { return RecordCodecBuilder.point(value); }
        public <A> App<Mu<O>, A> stable(A value) { return point(value); }
        /**
         * The group overloads here stop at eight parts, while DataFixerUpper's Instance goes up to
         * sixteen.
         */
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1)
            { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2)
            { return new Products.P2<>(t1, t2); }
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3)
            { return new Products.P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4)
            { return new Products.P4<>(t1, t2, t3, t4); }
        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5)
            { return new Products.P5<>(t1, t2, t3, t4, t5); }
        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6)
            { return new Products.P6<>(t1, t2, t3, t4, t5, t6); }
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7)
            { return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7); }
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8)
            { return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8); }

        /** Decodes every part (collecting all errors), then builds the value; encoding writes every part. */
        @Override
        public <R> App<Mu<O>, R> applyN(Function<Object[], R> fn, List<? extends App<Mu<O>, ?>> args) {
            List<RecordCodecBuilder<O, ?>> parts = new ArrayList<>();
            args.forEach(a -> parts.add(unbox(a)));
            return new RecordCodecBuilder<O, R>() {
                <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                    Object[] values = new Object[parts.size()];
                    List<String> errors = new ArrayList<>();
                    boolean complete = true;
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> r = parts.get(i).decode(ops, input);
                        r.error().ifPresent(e -> errors.add(e.message()));
                        if (r.resultOrPartial().isPresent()) {
                            values[i] = r.resultOrPartial().get();
                        } else {
                            complete = false;
                        }
                    }
                    if (errors.isEmpty()) {
                        return DataResult.success(fn.apply(values));
                    }
                    String msg = String.join("; ", errors);
                    return complete ? DataResult.error(() -> msg, fn.apply(values)) : DataResult.error(() -> msg);
                }

                <T> void encode(O object, DynamicOps<T> ops, RecordBuilder<T> builder) {
                    parts.forEach(p -> p.encode(object, ops, builder));
                }
            };
        }
    }
}
