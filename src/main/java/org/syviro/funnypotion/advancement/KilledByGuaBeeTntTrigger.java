/*
 * Defines a second advancement trigger for a separate event, built the same way as the ranged one.
 * It has one shared instance, a codec that holds only the optional player condition, and a factory
 * for a criterion with no condition.
 */
package org.syviro.funnypotion.advancement;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.EntityPredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fires for the player it is given; its criterion needs nothing more. The main class registers
 * INSTANCE in the trigger-type registry.
 */
public class KilledByGuaBeeTntTrigger extends SimpleCriterionTrigger<KilledByGuaBeeTntTrigger.TriggerInstance> {
    public static final KilledByGuaBeeTntTrigger INSTANCE = new KilledByGuaBeeTntTrigger();

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        // Every listening instance passes this lambda, so only a decoded player predicate, if one
        // exists, can keep the criterion from being met.
        this.trigger(player, instance -> true);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player)
        ).apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> killedByGuaBeeTnt() {
            // Optional.empty makes the criterion unconditional, the same as data that leaves out
            // the player field.
            return INSTANCE.createCriterion(new TriggerInstance(Optional.empty()));
        }
    }
}
