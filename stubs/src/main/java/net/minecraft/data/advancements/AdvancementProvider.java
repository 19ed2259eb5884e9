// Stand-in for Minecraft's AdvancementProvider: runs its sub-providers and writes data/<ns>/advancement/<path>.json for each advancement.
package net.minecraft.data.advancements;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public class AdvancementProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final List<AdvancementSubProvider> subProviders;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, List<AdvancementSubProvider> subProviders) {
        this.output = output;
        this.registries = registries;
        this.subProviders = subProviders;
    }

    /**
     * Here run blocks on the registries with join and writes every file before it returns nothing;
     * in Minecraft, DataProvider.run returns a CompletableFuture instead.
     */
    @Override
    public void run(CachedOutput cache) throws IOException {
        Map<Identifier, AdvancementHolder> all = new LinkedHashMap<>();
        for (AdvancementSubProvider sub : subProviders) {
            sub.generate(registries.join(), holder -> {
                if (all.put(holder.id(), holder) != null) {
                    throw new IllegalStateException("Duplicate advancement " + holder.id());
                }
            });
        }
        for (AdvancementHolder holder : all.values()) {
            DataProvider.saveStable(cache, holder.value().toJson(), output.json(PackOutput.Target.DATA_PACK, "advancement", holder.id()));
        }
    }

    @Override
    public String getName() {
        return "Advancements";
    }
}
