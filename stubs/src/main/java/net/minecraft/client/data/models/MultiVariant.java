// Stand-in for Minecraft's MultiVariant: the model variants of one block state (picked at random in game), each a model with rotations.
package net.minecraft.client.data.models;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.data.models.blockstates.VariantMutator;
import net.minecraft.resources.Identifier;

public record MultiVariant(List<Variant> variants) {
    public MultiVariant with(VariantMutator mutator) {
        return new MultiVariant(variants.stream().map(mutator).toList());
    }

    /** One variant is written as an object, several as a list. */
    public JsonElement toJson() {
        JsonArray list = new JsonArray();
        variants.forEach(v -> list.add(v.toJson()));
        return list.size() == 1 ? list.get(0) : list;
    }

    public record Variant(Identifier model, int x, int y, boolean uvLock) {
        public Variant withX(int rotation) {
            return new Variant(model, rotation, y, uvLock);
        }

        public Variant withY(int rotation) {
            return new Variant(model, x, rotation, uvLock);
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("model", model.toString());
            if (x != 0) {
                json.addProperty("x", x);
            }
            if (y != 0) {
                json.addProperty("y", y);
            }
            if (uvLock) {
                json.addProperty("uvlock", true);
            }
            return json;
        }
    }
}
