// Stand-in for Minecraft's SimpleCriterionTrigger: a trigger fired for a player, recorded as "criterion"; it meets the player's criteria of this trigger.
package net.minecraft.advancements.triggers;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import standin.Recorder;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }

    /** Fires for the player: recorded with the trigger's registered id; meets this trigger's criteria whose conditions hold, in the server's advancements. */
    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> conditions) {
        Recorder.record("criterion", BuiltInRegistries.TRIGGER_TYPES.getKey(this) + " for " + player.getScoreboardName());
        for (net.minecraft.advancements.AdvancementHolder advancement : player.getServer().getAdvancements().getAllAdvancements()) {
            advancement.value().criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == this && conditions.test((T) criterion.triggerInstance())) {
                    player.getAdvancements().award(advancement, name);
                }
            });
        }
    }
}
