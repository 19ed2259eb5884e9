// Stand-in for Minecraft's ModelBaker: reads block and item models (models/<path>.json) from the client's resources.
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.Reader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class ModelBaker {
    private final ResourceManager resources;

    public ModelBaker(ResourceManager resources) {
        this.resources = resources;
    }

    /** The model file; a missing one is an empty model, as the game shows the missing model. */
    public ResolvedModel getModel(Identifier id) {
        Identifier file = Identifier.fromNamespaceAndPath(id.getNamespace(), "models/" + id.getPath() + ".json");
        return new ResolvedModel(id, resources.getResource(file).map(r -> {
            try (Reader in = r.openAsReader()) {
                return JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                return new JsonObject();
            }
        }).orElseGet(JsonObject::new));
    }
}
