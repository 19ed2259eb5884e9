// Stand-in for Minecraft's ContextAwarePredicate: conditions on an entity (the stand-in keeps none, so it matches any).
package net.minecraft.advancements.criterion;

import com.mojang.serialization.Codec;

public final class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();
    public static final Codec<ContextAwarePredicate> CODEC = Codec.unit(ANY);

    private ContextAwarePredicate() {
    }
}
