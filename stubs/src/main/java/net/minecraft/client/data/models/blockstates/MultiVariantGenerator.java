// Stand-in for Minecraft's MultiVariantGenerator: a block's blockstate file: variants for each state, built from dispatches.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

public class MultiVariantGenerator {
    private final Block block;
    private Map<List<String>, MultiVariant> entries = new LinkedHashMap<>();

    private MultiVariantGenerator(Block block, MultiVariant base) {
        this.block = block;
        entries.put(List.of(), base);
    }

    public static MultiVariantGenerator dispatch(Block block, MultiVariant base) {
        return new MultiVariantGenerator(block, base);
    }

    /** The variants come from a later with(PropertyDispatch.initial(...)). */
    public static MultiVariantGenerator dispatch(Block block) {
        return new MultiVariantGenerator(block, null);
    }

    public Block block() {
        return block;
    }

    /** Splits each entry by the dispatch's combinations: variants where there were none, or changes to the variants there. */
    public MultiVariantGenerator with(PropertyDispatch<?> dispatch) {
        dispatch.verifyComplete();
        Map<List<String>, MultiVariant> next = new LinkedHashMap<>();
        entries.forEach((key, variants) -> dispatch.values.forEach((parts, value) -> {
            List<String> combined = new ArrayList<>(key);
            combined.addAll(parts);
            if (value instanceof MultiVariant set && variants == null) {
                next.put(combined, set);
            } else if (value instanceof VariantMutator mutator && variants != null) {
                next.put(combined, variants.with(mutator));
            } else {
                throw new IllegalStateException("Blockstate of " + block + ": " + (variants == null ? "no variants to change" : "variants given twice"));
            }
        }));
        entries = next;
        return this;
    }

    /** {"variants": {"prop=value,...": variant}}, the properties of a key sorted by name. */
    public JsonObject toJson() {
        JsonObject variants = new JsonObject();
        entries.forEach((key, value) -> {
            if (value == null) {
                throw new IllegalStateException("Blockstate of " + block + " has no variants");
            }
            variants.add(String.join(",", key.stream().sorted().toList()), value.toJson());
        });
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
