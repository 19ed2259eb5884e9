// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Carries no Lifecycle, unlike DataFixerUpper's DataResult, which tracks one on both success and
 * error.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.ofNullable(partial)); }

    /** The value, only on success. */
    Optional<R> result();
    Optional<Error<R>> error();
    <U> DataResult<U> map(Function<? super R, ? extends U> f);
    <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f);
    DataResult<R> mapError(UnaryOperator<String> f);
    DataResult<R> setPartial(R partial);
    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default Optional<R> resultOrPartial() { return this instanceof Error<R> e ? e.partialValue() : result(); }
    default R orElse(R other) { return result().orElse(other); }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    /** The value, or on error the partial value after handing the message to onError. */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) {
            throw exception.apply(e.message());
        }
        return result().orElse(null);
    }

    default DataResult<R> ifSuccess(Consumer<? super R> c) {
        result().ifPresent(c);
        return this;
    }

    /** Combines two results; errors are joined, the partial exists when both sides have a value. */
    default <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> f, DataResult<R2> other) {
        Optional<R> a = resultOrPartial();
        Optional<R2> b = other.resultOrPartial();
        if (isSuccess() && other.isSuccess()) {
            return success(f.apply(a.orElse(null), b.orElse(null)));
        }
        List<String> messages = new ArrayList<>();
        error().ifPresent(e -> messages.add(e.message()));
        other.error().ifPresent(e -> messages.add(e.message()));
        Supplier<String> msg = () -> String.join("; ", messages);
        return a.isPresent() && b.isPresent() ? error(msg, f.apply(a.get(), b.get())) : error(msg);
    }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.ofNullable(value); }
        public Optional<Error<R>> error() { return Optional.empty(); }
        public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return new Success<>(f.apply(value)); }
        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return f.apply(value); }
        public DataResult<R> mapError(UnaryOperator<String> f) { return this; }
        public DataResult<R> setPartial(R partial) { return this; }
        @Override public String toString() { return "DataResult.Success[" + value + "]"; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<Error<R>> error() { return Optional.of(this); }
        public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return new Error<>(messageSupplier, partialValue.map(f)); }
        public DataResult<R> mapError(UnaryOperator<String> f) { return new Error<>(() -> f.apply(message()), partialValue); }
        public DataResult<R> setPartial(R partial) { return new Error<>(messageSupplier, Optional.ofNullable(partial)); }
        @Override public String toString() { return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]"; }

        /** The partial value goes on through f; the messages add up. */
        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
            if (partialValue.isEmpty()) {
                return new Error<>(messageSupplier, Optional.empty());
            }
            DataResult<U> next = f.apply(partialValue.get());
            return next instanceof Error<U> e ? new Error<>(() -> message() + "; " + e.message(), e.partialValue())
                    : new Error<>(messageSupplier, next.result());
        }
    }
}
