// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: runs a RegistrySetBuilder and writes the mods' entries as data/<ns>/<registry>/<path>.json.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import standin.DataPack;

/**
 * Encodes each builder entry of the listed mods with its registry's codec and saves it as JSON.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries lookup is ignored here, while NeoForge builds the entries on top of it.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run(CachedOutput cache) throws IOException {
        for (Map.Entry<ResourceKey<?>, Object> entry : builder.entries().entrySet()) {
            Identifier id = entry.getKey().identifier();
            if (!modIds.contains(id.getNamespace())) {
                continue;
            }
            Codec<Object> codec = (Codec<Object>) DataPack.REGISTRIES.entrySet().stream().filter(e -> e.getKey().identifier().equals(entry.getKey().registry()))
                    .map(Map.Entry::getValue).findFirst().orElseThrow(() -> new IllegalStateException("Registry " + entry.getKey().registry() + " is not data-driven"));
            DataProvider.saveStable(cache, codec.encodeStart(JsonOps.INSTANCE, entry.getValue()).getOrThrow(IllegalStateException::new),
                    output.json(PackOutput.Target.DATA_PACK, entry.getKey().registry().getPath(), id));
        }
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
