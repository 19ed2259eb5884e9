// Stand-in for Minecraft's PropertyDispatch: a value (variants or a variant change) for every combination of some block-state properties.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only dispatches over one or two properties exist here, and modify only over one; Minecraft's
 * PropertyDispatch also offers them over more properties.
 */
public class PropertyDispatch<V> {
    final List<Property<?>> properties;
    /** "name=value" parts of each combination, to its value. */
    final Map<List<String>, V> values = new LinkedHashMap<>();

    PropertyDispatch(Property<?>... properties) {
        this.properties = List.of(properties);
    }

    public static <A extends Comparable<A>> C1<MultiVariant, A> initial(Property<A> a) {
        return new C1<>(a);
    }

    public static <A extends Comparable<A>, B extends Comparable<B>> C2<MultiVariant, A, B> initial(Property<A> a, Property<B> b) {
        return new C2<>(a, b);
    }

    public static <A extends Comparable<A>> C1<VariantMutator, A> modify(Property<A> a) {
        return new C1<>(a);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void put(V value, Comparable<?>... keys) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            Property property = properties.get(i);
            parts.add(property.getName() + "=" + property.getName((Comparable) keys[i]));
        }
        if (values.put(parts, value) != null) {
            throw new IllegalStateException("Value " + parts + " is defined twice");
        }
    }

    /** Throws unless every combination of the properties' values has a value. */
    void verifyComplete() {
        // This stub only compares the number of defined combinations with the product of each
        // property's value count and reports how many are missing, while Minecraft checks each
        // combination and names the missing ones.
        int expected = properties.stream().mapToInt(p -> p.getPossibleValues().size()).reduce(1, (x, y) -> x * y);
        if (values.size() != expected) {
            throw new IllegalStateException("Missing definitions for " + (expected - values.size()) + " combinations of " + properties);
        }
    }

    public static class C1<V, A extends Comparable<A>> extends PropertyDispatch<V> {
        C1(Property<A> a) {
            super(a);
        }

        public C1<V, A> select(A a, V value) {
            put(value, a);
            return this;
        }
    }

    public static class C2<V, A extends Comparable<A>, B extends Comparable<B>> extends PropertyDispatch<V> {
        C2(Property<A> a, Property<B> b) {
            super(a, b);
        }

        public C2<V, A, B> select(A a, B b, V value) {
            put(value, a, b);
            return this;
        }
    }
}
