// Stand-in for Minecraft's DataProvider: one generator of a data run; JSON is saved pretty-printed with its keys sorted ("type", "parent" first), so runs are stable.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface DataProvider {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Runs to completion on the calling thread and returns nothing; Minecraft's run returns a
     * CompletableFuture that the data generator waits on.
     */
    void run(CachedOutput output) throws IOException;

    String getName();

    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }

    static void saveStable(CachedOutput output, JsonElement json, Path path) throws IOException {
        output.writeIfNeeded(path, (GSON.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement sorted(JsonElement json) {
        if (json instanceof JsonObject object) {
            JsonObject out = new JsonObject();
            Map<String, JsonElement> keys = new TreeMap<>(Comparator.comparing((String k) -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2).thenComparing(k -> k));
            keys.putAll(object.asMap());
            keys.forEach((k, v) -> out.add(k, sorted(v)));
            return out;
        }
        if (json instanceof JsonArray array) {
            JsonArray out = new JsonArray();
            array.forEach(e -> out.add(sorted(e)));
            return out;
        }
        return json;
    }
}
