/*
 * Starts the host and checks the mod's recipes, a loot table, an English chat string, advancements
 * and enchantments as the running server loads them. The done helper looks up an advancement by
 * its funnypotion id on the server and reports whether Dev's progress on it is complete, which the
 * advancement tests read before and after each trigger.
 */
package org.syviro.funnypotion.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.advancement.KillGuaBeeRangedTrigger;
import org.syviro.funnypotion.advancement.KilledByGuaBeeTntTrigger;
import org.syviro.funnypotion.advancement.TameBlockCreatureTrigger;
import org.syviro.funnypotion.effect.FunnyPotionPotions;
import org.syviro.funnypotion.enchantment.FunnyPotionEnchantments;
import org.syviro.funnypotion.item.FunnyPotionItems;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

/** The generated and hand-written resources, as the running host reads them. */
class GeneratedResourcesTest {
    @Test
    void craftingRecipesAreInTheRecipeManager() {
        Host host = Launcher.start();
        // Recipes are keyed by their full id string; Collectors.toMap throws if two recipes share
        // an id.
        Map<String, Recipe<?>> recipes = host.server.getRecipeManager().getRecipes().stream()
                .collect(Collectors.toMap(h -> h.id().identifier().toString(), RecipeHolder::value));
        ItemStack paper = new ItemStack(Items.PAPER);
        ItemStack emerald = new ItemStack(FunnyPotionItems.GENTLEMAN_EMERALD.get());
        // The list fills the 3x3 grid row by row, so index 4, the emerald, is the centre and paper
        // surrounds it.
        CraftingInput grid = CraftingInput.of(3, 3, List.of(paper, paper, paper, paper, emerald, paper, paper, paper, paper));
        assertTrue(((ShapedRecipe) recipes.get("funnypotion:envelope")).matches(grid, host.level));
        // Potion recipes are saved under bare ids, which are minecraft ones; their result keeps its potion.
        ItemStack sonar = ((ShapelessRecipe) recipes.get("minecraft:sonar_potion")).assemble(null);
        assertTrue(sonar.get(DataComponents.POTION_CONTENTS).is(FunnyPotionPotions.SONAR));
        // Cooking recipes follow the same bare-id rule, so the campfire recipe is found under the
        // minecraft namespace.
        assertTrue(recipes.get("minecraft:fire_element_from_campfire_cooking") instanceof CampfireCookingRecipe);
    }

    @Test
    void breakingAModBlockDropsItByItsLootTable() {
        Host host = Launcher.start();
        host.run("/setblock 2 64 2 funnypotion:football_block");
        host.run("/act break 2 64 2");
        // The box spans the broken block at 2 64 2 with one block of margin on each side, so only
        // that block's drops are counted.
        List<ItemEntity> drops = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(1, 63, 1, 4, 66, 4));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(FunnyPotionItems.FOOTBALL_BLOCK.get()));
    }

    @Test
    void chatMessagesShowTheirEnglishText() {
        Host host = Launcher.start();
        host.run("/setblock 2 64 2 funnypotion:toilet_core");
        // The chat entry holds the English text, so the language file must resolve the toilet's
        // key when toilet_core is used from above.
        assertTrue(host.run("/act use 2 64 2 up").contains("[chat] This toilet is available"));
    }

    @Test
    void theModsTriggersGrantTheirAdvancements() {
        Host host = Launcher.start();
        KillGuaBeeRangedTrigger.INSTANCE.trigger(host.player);
        // Recorder.last("chat", 1) returns the latest chat entry, which announces the grant with
        // the player's name and the advancement's English title.
        assertEquals(List.of("chat Dev has completed the challenge [Genius Youth]"), Recorder.last("chat", 1));
        TameBlockCreatureTrigger.INSTANCE.trigger(host.player);
        assertTrue(done(host, "genius_youth") && done(host, "tame_block_creature"));
        // Neither earlier trigger grants "man"; only the TNT trigger below does.
        assertFalse(done(host, "man"));
        KilledByGuaBeeTntTrigger.INSTANCE.trigger(host.player);
        assertTrue(done(host, "man"));
    }

    @Test
    void holdingAnEnvelopeGrantsItsAdvancement() {
        Host host = Launcher.start();
        assertFalse(done(host, "sir_its_expensive"));
        // No tick runs between the give and the check, so the grant happens while the give command
        // runs.
        host.run("/give Dev funnypotion:envelope");
        assertTrue(done(host, "sir_its_expensive"));
    }

    @Test
    void enchantmentsComeFromTheirDataFilesWithMaxLevelFive() {
        Launcher.start();
        // The values come from the data files through the built-in registry access: blast_shoot
        // has max level 5 and weight 3, and fire_shoot also has max level 5.
        var blastShoot = FunnyPotionEnchantments.blastShoot(RegistryAccess.BUILT_IN).value();
        assertEquals(5, blastShoot.getMaxLevel());
        assertEquals(3, blastShoot.definition().weight());
        assertEquals(5, FunnyPotionEnchantments.fireShoot(RegistryAccess.BUILT_IN).value().getMaxLevel());
    }

    /**
     * Looks up the advancement under the funnypotion namespace and returns whether Dev's progress
     * on it is done.
     */
    private static boolean done(Host host, String advancement) {
        var holder = host.server.getAdvancements().get(Identifier.fromNamespaceAndPath("funnypotion", advancement));
        return host.player.getAdvancements().getOrStartProgress(holder).isDone();
    }
}
