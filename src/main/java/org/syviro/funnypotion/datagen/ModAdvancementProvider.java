/*
 * Generates the mod's advancement tab: a root earned by holding the caramel item, then five
 * children attached to it. Two children complete on inventory changes and three on the mod's own
 * triggers. The root holder is returned by save and passed to each child's parent, so it must be
 * built first. Each advancement is written to the output consumer under a funnypotion id.
 */
package org.syviro.funnypotion.datagen;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.advancements.AdvancementSubProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.advancement.KillGuaBeeRangedTrigger;
import org.syviro.funnypotion.advancement.KilledByGuaBeeTntTrigger;
import org.syviro.funnypotion.advancement.TameBlockCreatureTrigger;
import org.syviro.funnypotion.item.FunnyPotionItems;

/**
 * Advancement text is given as translation keys, so each title and description needs a matching
 * language entry elsewhere.
 */
public class ModAdvancementProvider implements AdvancementSubProvider {
  @Override
  public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> output) {
    // Display flags after the type are showToast, announceChat and hidden. The root sets all three
    // to false, so it unlocks silently and stays visible. Only the root gets a background texture,
    // which sets the tab's backdrop.
    AdvancementHolder root = Advancement.Builder.advancement()
            .display(
                    FunnyPotionItems.CARAMEL.get(), Component.translatable("advancements.funnypotion.root.title"),
                    Component.translatable("advancements.funnypotion.root.description"),
                    Identifier.withDefaultNamespace("gui/advancements/backgrounds/stone"),
                    AdvancementType.TASK, false, false, false)
            .addCriterion("has_caramel", InventoryChangeTrigger.TriggerInstance
                    .hasItems(FunnyPotionItems.CARAMEL.get()))
            .save(output, "funnypotion:root");
    // Children pass null as background and enable both the toast and the chat announcement on
    // completion.
    Advancement.Builder.advancement()
            .parent(root)
            .display(
                    FunnyPotionItems.MILLION_POUND.get(),
                    Component.translatable("advancements.funnypotion.respectable_person.title"),
                    Component.translatable("advancements.funnypotion.respectable_person.description"),
                    null, AdvancementType.TASK, true, true, false)
            .addCriterion("has_million_pound",
                    InventoryChangeTrigger.TriggerInstance.hasItems(
                            FunnyPotionItems.MILLION_POUND.get()))
            .save(output, "funnypotion:respectable_person");
    Advancement.Builder.advancement()
            .parent(root)
            .display(
                    FunnyPotionItems.ENVELOPE.get(),
                    Component.translatable("advancements.funnypotion.sir_its_expensive.title"),
                    Component.translatable("advancements.funnypotion.sir_its_expensive.description"),
                    null, AdvancementType.TASK, true, true, false)
            .addCriterion("has_envelope",
                    InventoryChangeTrigger.TriggerInstance.hasItems(
                            FunnyPotionItems.ENVELOPE.get()))
            .save(output, "funnypotion:sir_its_expensive");
    // This criterion fires from the custom TameBlockCreatureTrigger rather than from an inventory
    // change.
    Advancement.Builder.advancement()
            .parent(root)
            .display(
                    FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG.get(), Component.translatable("advancements.funnypotion.tame_block_creature.title"),
                    Component.translatable("advancements.funnypotion.tame_block_creature.description"),
                    null, AdvancementType.TASK, true, true, false)
            .addCriterion("tame_block_creature", TameBlockCreatureTrigger.TriggerInstance.tameBlockCreature())
            .save(output, "funnypotion:tame_block_creature");
    // CHALLENGE type changes the frame and completion message compared to TASK.
    Advancement.Builder.advancement()
            .parent(root)
            .display(
                    FunnyPotionItems.ICON_KILL_GUA_BEE_RANGED.get(), Component.translatable("advancements.funnypotion.genius_youth.title"),
                    Component.translatable("advancements.funnypotion.genius_youth.description"),
                    null, AdvancementType.CHALLENGE, true, true, false)
            .addCriterion("kill_gua_bee_ranged", KillGuaBeeRangedTrigger.TriggerInstance.killGuaBeeRanged())
            .save(output, "funnypotion:genius_youth");
    // Same setup as the previous challenge, but keyed to the custom TNT-death trigger.
    Advancement.Builder.advancement()
            .parent(root)
            .display(
                    FunnyPotionItems.ICON_KILLED_BY_GUA_BEE_TNT.get(), Component.translatable("advancements.funnypotion.man.title"),
                    Component.translatable("advancements.funnypotion.man.description"),
                    null, AdvancementType.CHALLENGE, true, true, false)
            .addCriterion("killed_by_gua_bee_tnt", KilledByGuaBeeTntTrigger.TriggerInstance.killedByGuaBeeTnt())
            .save(output, "funnypotion:man");
  }
}
