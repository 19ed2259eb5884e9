// Stand-in host part: the data pack: reads the data/ JSON files on the class path (the mod's resources, hand-written and generated) into tags, registries, recipes, loot.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class DataPack {
    /** The data-driven registries, read from (and generated into) data/<ns>/<registry path>/. */
    public static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> REGISTRIES = Map.of(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC);
    private static final Map<String, Map<Identifier, JsonObject>> FILES = new HashMap<>();

    private DataPack() {
    }

    /** The data/<ns>/<kind>/<path>.json files of the class path's folders, by <ns>:<path>, in id order. */
    public static synchronized Map<Identifier, JsonObject> files(String kind) {
        return FILES.computeIfAbsent(kind, k -> {
            Map<Identifier, JsonObject> out = new TreeMap<>();
            try {
                for (URL url : Collections.list(DataPack.class.getClassLoader().getResources("data"))) {
                    // Only class-path folders are read, so data packed inside jar files is
                    // skipped; the game also reads the resources of mod jars.
                    if (!url.getProtocol().equals("file")) {
                        continue;
                    }
                    Path data = Paths.get(URI.create(url.toString()));
                    try (Stream<Path> namespaces = Files.list(data)) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve(kind);
                            if (!Files.isDirectory(dir)) {
                                continue;
                            }
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                    String path = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                                    try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                        // For a given id, the first file found wins and later ones
                                        // are dropped. The game instead merges tag files of the
                                        // same id across packs (unless one sets replace) and lets
                                        // a higher pack override other files.
                                        out.putIfAbsent(Identifier.fromNamespaceAndPath(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                                JsonParser.parseReader(in).getAsJsonObject());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the data files of " + kind, e);
            }
            return out;
        });
    }

    /** After the registry events: binds the block and item tags and registers the data-driven registries' entries. */
    static void load() {
        bindTags(BuiltInRegistries.BLOCK);
        bindTags(BuiltInRegistries.ITEM);
        REGISTRIES.forEach((key, codec) -> {
            @SuppressWarnings("unchecked")
            Registry<Object> registry = (Registry<Object>) BuiltInRegistries.REGISTRY.get(key.identifier());
            files(key.identifier().getPath()).forEach((id, json) -> {
                if (!registry.containsKey(id)) {
                    registry.add(id, codec.parse(JsonOps.INSTANCE, json).getOrThrow(e -> new IllegalStateException("Bad " + key.identifier() + " " + id + ": " + e)));
                }
            });
        });
    }

    private static <T> void bindTags(Registry<T> registry) {
        Map<Identifier, JsonObject> tags = files("tags/" + registry.key().identifier().getPath());
        for (Identifier tag : tags.keySet()) {
            List<T> values = new ArrayList<>();
            collect(registry, tags, tag, values);
            registry.bindTag(TagKey.create(registry.key(), tag), values);
        }
    }

    /** A tag's values: ids, and "#tag" entries for the values of other tags; unknown ids are left out. */
    private static <T> void collect(Registry<T> registry, Map<Identifier, JsonObject> tags, Identifier tag, List<T> out) {
        JsonObject json = tags.get(tag);
        if (json == null) {
            return;
        }
        // An entry naming an unknown id is skipped whatever its required flag says, while the game
        // fails to load a tag with a missing required entry.
        for (JsonElement entry : json.getAsJsonArray("values")) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
            if (name.startsWith("#")) {
                collect(registry, tags, Identifier.parse(name.substring(1)), out);
            } else {
                registry.getOptional(Identifier.parse(name)).ifPresent(out::add);
            }
        }
    }

    /**
     * What a broken block drops by its loot table (data/<ns>/loot_table/blocks/<id>.json): per roll of each pool whose conditions pass,
     * one of the pool's item entries whose conditions pass, chosen by weight. The conditions read are the game's block_state_property
     * (the broken state's properties) and survives_explosion (a block broken by hand survives). A game block without a table drops
     * itself (the host ships none of the game's tables); a mod block without one drops nothing.
     */
    public static List<ItemStack> blockDrops(BlockState state, RandomSource random) {
        Block block = state.getBlock();
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        JsonObject table = id == null ? null : files("loot_table").get(id.withPrefix("blocks/"));
        if (table == null) {
            Item item = block.asItem();
            return id == null || !id.getNamespace().equals("minecraft") || item == Items.AIR ? List.of() : List.of(new ItemStack(item));
        }
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement element : table.getAsJsonArray("pools")) {
            JsonObject pool = element.getAsJsonObject();
            if (!passes(pool, state)) {
                continue;
            }
            // Only minecraft:item entries are drawn and no functions run, so each roll yields a
            // single item. The game also reads tag, alternatives and nested table entries and
            // applies functions such as set_count.
            List<JsonObject> entries = pool.getAsJsonArray("entries").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(e -> e.get("type").getAsString().equals("minecraft:item") && passes(e, state)).toList();
            int total = entries.stream().mapToInt(DataPack::weight).sum();
            // rolls must be a plain integer and bonus_rolls is not read, whereas the game also
            // accepts number providers such as uniform ranges.
            for (int i = 0, rolls = pool.get("rolls").getAsInt(); i < rolls && total > 0; i++) {
                int pick = random.nextInt(total);
                for (JsonObject entry : entries) {
                    if ((pick -= weight(entry)) < 0) {
                        drops.add(new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.parse(entry.get("name").getAsString())).orElseThrow()));
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    /** Whether each of a pool's or an entry's conditions holds for the broken state; a condition this host does not read fails. */
    private static boolean passes(JsonObject json, BlockState state) {
        if (!json.has("conditions")) {
            return true;
        }
        for (JsonElement element : json.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            boolean holds = switch (condition.get("condition").getAsString()) {
                case "minecraft:survives_explosion" -> true;
                case "minecraft:block_state_property" -> state.getBlock() == BuiltInRegistries.BLOCK.getValue(Identifier.parse(condition.get("block").getAsString()))
                        && condition.getAsJsonObject("properties").asMap().entrySet().stream().allMatch(p -> {
                            Property<?> property = state.getBlock().getStateDefinition().getProperty(p.getKey());
                            return property != null && p.getValue().getAsString().equals(valueName(state, property));
                        });
                default -> false;
            };
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    /** The recipes of data/<ns>/recipe/: shaped, shapeless and campfire ones; other types are left out. */
    public static List<RecipeHolder<?>> recipes() {
        List<RecipeHolder<?>> out = new ArrayList<>();
        files("recipe").forEach((id, json) -> {
            Recipe<?> recipe = recipe(json);
            if (recipe != null) {
                out.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe));
            }
        });
        return out;
    }

    private static Recipe<?> recipe(JsonObject json) {
        return switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped" -> {
                Map<Character, Ingredient> key = new LinkedHashMap<>();
                json.getAsJsonObject("key").asMap().forEach((symbol, ingredient) -> key.put(symbol.charAt(0), ingredient(ingredient)));
                // The file's group is not read here and an empty group is passed instead, where
                // the game takes the group from the file.
                yield new ShapedRecipe("", key, result(json), json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toArray(String[]::new));
            }
            case "minecraft:crafting_shapeless" -> new ShapelessRecipe("", result(json),
                    json.getAsJsonArray("ingredients").asList().stream().map(DataPack::ingredient).toList());
            // experience and cookingtime must be present here, while the game defaults them to 0
            // and 100.
            case "minecraft:campfire_cooking" -> new CampfireCookingRecipe("", ingredient(json.get("ingredient")), result(json),
                    json.get("experience").getAsFloat(), json.get("cookingtime").getAsInt());
            default -> null;
        };
    }

    private static ItemStack result(JsonObject json) {
        return ItemStackTemplate.fromJson(json.getAsJsonObject("result")).create();
    }

    /** An item id, or a list of them. */
    private static Ingredient ingredient(JsonElement json) {
        // Each element is looked up as an item id, so a "#" tag, which the game accepts here, is
        // not resolved as a tag.
        List<JsonElement> ids = json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json);
        return Ingredient.of(ids.stream().map(e -> BuiltInRegistries.ITEM.getOptional(Identifier.parse(e.getAsString()))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + e))).toArray(Item[]::new));
    }
}
