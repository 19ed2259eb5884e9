// Stand-in for Minecraft's Criterion: a trigger with its conditions, as an advancement lists it.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
