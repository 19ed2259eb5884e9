// Stand-in for Minecraft's TagsProvider (with NeoForge's mod id): collects a mod's tags and writes data/<ns>/tags/<registry>/<tag>.json.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<T>, List<Identifier>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           String modId) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(tags.computeIfAbsent(tag, k -> new ArrayList<>()));
    }

    /**
     * Blocks on the lookup and writes every tag file before returning, whereas Minecraft's
     * DataProvider.run returns a CompletableFuture that completes once the writes finish.
     */
    @Override
    public void run(CachedOutput cache) throws IOException {
        tags.clear();
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<T>, List<Identifier>> tag : tags.entrySet()) {
            JsonArray values = new JsonArray();
            tag.getValue().forEach(id -> values.add(id.toString()));
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveStable(cache, json, output.json(PackOutput.Target.DATA_PACK, "tags/" + registryKey.identifier().getPath(), tag.getKey().location()));
        }
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.identifier() + " mod id " + modId;
    }

    public static class TagAppender<T> {
        private final List<Identifier> values;

        TagAppender(List<Identifier> values) {
            this.values = values;
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            values.add(key.identifier());
            return this;
        }
    }
}
