// Stand-in for Minecraft's InventoryChangeTrigger: a criterion met when the player holds every listed item.
package net.minecraft.advancements.triggers;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.EntityPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    /** The player's inventory changed. */
    public void trigger(ServerPlayer player) {
        // This only checks that each listed item is somewhere in the player's inventory, and the
        // player condition is never tested; Minecraft's trigger also receives the changed stack
        // and checks the player predicate and slot counts.
        this.trigger(player, i -> i.items().stream().allMatch(item -> player.getInventory().contains(new ItemStack(item))));
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, List<Item> items) implements SimpleCriterionTrigger.SimpleInstance {
        private static final Codec<Item> ITEM = Identifier.CODEC.xmap(BuiltInRegistries.ITEM::getValue, BuiltInRegistries.ITEM::getKey);
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                ITEM.fieldOf("items").codec().listOf().fieldOf("items").forGetter(TriggerInstance::items)
        ).apply(i, TriggerInstance::new));

        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Optional.empty(), Arrays.stream(items).map(ItemLike::asItem).toList()));
        }
    }
}
