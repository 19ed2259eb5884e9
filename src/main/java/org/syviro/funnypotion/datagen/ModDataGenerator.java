package org.syviro.funnypotion.datagen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.advancements.AdvancementProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.enchantment.FunnyPotionEnchantments;

/**
 * Starts data generation on the mod bus. The client run is used because the model provider is a
 * client one; it also writes the server data. The enchantments exist only as generated data.
 */
@EventBusSubscriber(modid = FunnyPotion.MOD_ID)
public class ModDataGenerator {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        event.createProvider(ModModelProvider::new);
        event.createProvider(ModENLanguageProvider::new);
        event.createProvider(ModCNLanguageProvider::new);
        event.createProvider(ModBlockTagProvider::new);
        event.createProvider(ModRecipeProvider.Runner::new);
        event.createProvider((output, lookup) -> new AdvancementProvider(output, lookup, List.of(new ModAdvancementProvider())));
        event.createProvider((output, lookup) -> new DatapackBuiltinEntriesProvider(output, lookup, FunnyPotionEnchantments.BUILDER, Set.of(FunnyPotion.MOD_ID)));
    }
}
