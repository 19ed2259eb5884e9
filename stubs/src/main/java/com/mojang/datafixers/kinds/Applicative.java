// Stand-in for DataFixerUpper's Applicative: wraps plain values and combines several wrapped ones.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1> {
    <A> App<F, A> point(A value);

    /** Combines the wrapped args (in order) into one wrapped value computed by fn from their values. */
    <R> App<F, R> applyN(Function<Object[], R> fn, List<? extends App<F, ?>> args);
}
