// Stand-in for Minecraft's EntityPredicate: the codec of the player conditions in advancement criteria.
package net.minecraft.advancements.criterion;

import com.mojang.serialization.Codec;

public final class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate.CODEC;

    private EntityPredicate() {
    }
}
