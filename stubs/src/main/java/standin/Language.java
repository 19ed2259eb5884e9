// Stand-in host part: resolves translation keys from the mod's en_us.json, as the game's language does.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;

/**
 * Reads only the mod's own en_us.json, not every pack's language files as the game does; a missing
 * file leaves an empty table.
 */
final class Language {
    private Language() {
    }

    static void load() {
        Map<String, String> table = new HashMap<>();
        try (InputStream in = Language.class.getResourceAsStream("/assets/funnypotion/lang/en_us.json")) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read en_us.json", e);
        }
        Component.LANGUAGE.set(table::get);
    }
}
