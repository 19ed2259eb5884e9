/*
 * Adds the name strings a custom potion effect needs across the potion item forms, written in
 * English or Chinese depending on which of the mod's language providers is passed in.
 */
package org.syviro.funnypotion.datagen;

import net.neoforged.neoforge.common.data.LanguageProvider;

public class DataGenUtil {

    /**
     * Keys follow the vanilla pattern "item.minecraft.<form>.effect.<effect>", so effect must be
     * the potion's path exactly as registered.
     */
    public static void builderPotionTranslation(LanguageProvider languageProvider, String effect, String translation) {
        // Any provider that is neither of the two mod language providers falls through both
        // branches and gets no entries.
        if (languageProvider instanceof ModENLanguageProvider enLanguageProvider) {
            enLanguageProvider.add("item.minecraft.lingering_potion.effect." + effect, "Lingering " + translation + " Potion");
            enLanguageProvider.add("item.minecraft.splash_potion.effect." + effect, "Splash " + translation + " Potion");
            enLanguageProvider.add("item.minecraft.potion.effect." + effect, translation + " Potion");
            enLanguageProvider.add("item.minecraft.tipped_arrow.effect." + effect, "Arrow of " + translation);
            // The strong_ variants reuse the base text, so the stronger potion shows the same name
            // without any level marker.
            enLanguageProvider.add("item.minecraft.lingering_potion.effect.strong_" + effect, "Lingering " + translation + " Potion");
            enLanguageProvider.add("item.minecraft.splash_potion.effect.strong_" + effect, "Splash " + translation + " Potion");
            enLanguageProvider.add("item.minecraft.potion.effect.strong_" + effect, translation + " Potion");
        } else if (languageProvider instanceof ModCNLanguageProvider cnLanguageProvider) {
            cnLanguageProvider.add("item.minecraft.lingering_potion.effect." + effect, "滞留型" + translation + "药水");
            cnLanguageProvider.add("item.minecraft.splash_potion.effect." + effect, "喷溅型" + translation + "药水");
            cnLanguageProvider.add("item.minecraft.potion.effect." + effect, translation + "药水");
            // Only the base tipped arrow key is written; no strong_ arrow entry exists in either
            // language.
            cnLanguageProvider.add("item.minecraft.tipped_arrow.effect." + effect, translation + "之箭");
            cnLanguageProvider.add("item.minecraft.lingering_potion.effect.strong_" + effect, "滞留型" + translation + "药水");
            cnLanguageProvider.add("item.minecraft.splash_potion.effect.strong_" + effect, "喷溅型" + translation + "药水");
            cnLanguageProvider.add("item.minecraft.potion.effect.strong_" + effect, translation + "药水");
        }
    }

}
