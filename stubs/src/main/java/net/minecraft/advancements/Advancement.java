// Stand-in for Minecraft's Advancement: parent, display, criteria, requirements and recipe rewards; its Builder, and its JSON form as data files hold it.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft's Advancement, this record has no rewards beyond recipe ids, no telemetry flag
 * and no name. It is written and read by hand through toJson and fromJson, not through a codec.
 */
public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          List<List<String>> requirements, List<Identifier> recipes) {
    private static final Gson GSON = new Gson();

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        parent.ifPresent(p -> json.addProperty("parent", p.toString()));
        display.ifPresent(d -> {
            JsonObject o = new JsonObject();
            JsonObject icon = new JsonObject();
            icon.addProperty("id", BuiltInRegistries.ITEM.getKey(d.icon()).toString());
            o.add("icon", icon);
            o.add("title", ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, d.title()).getOrThrow(IllegalStateException::new));
            o.add("description", ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, d.description()).getOrThrow(IllegalStateException::new));
            d.background().ifPresent(b -> o.addProperty("background", b.toString()));
            o.addProperty("frame", d.type().getSerializedName());
            o.addProperty("show_toast", d.showToast());
            o.addProperty("announce_to_chat", d.announceChat());
            o.addProperty("hidden", d.hidden());
            json.add("display", o);
        });
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach((name, c) -> {
            JsonObject o = new JsonObject();
            Identifier trigger = BuiltInRegistries.TRIGGER_TYPES.getKey(c.trigger());
            if (trigger == null) {
                throw new IllegalStateException("Criterion " + name + " uses an unregistered trigger " + c.trigger());
            }
            o.addProperty("trigger", trigger.toString());
            o.add("conditions", encode(c));
            criteriaJson.add(name, o);
        });
        json.add("criteria", criteriaJson);
        json.add("requirements", GSON.toJsonTree(requirements));
        if (!recipes.isEmpty()) {
            JsonObject rewards = new JsonObject();
            rewards.add("recipes", GSON.toJsonTree(recipes.stream().map(Identifier::toString).toList()));
            json.add("rewards", rewards);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CriterionTriggerInstance> JsonElement encode(Criterion<T> c) {
        return c.trigger().codec().encodeStart(JsonOps.INSTANCE, c.triggerInstance()).getOrThrow(IllegalStateException::new);
    }

    private static <T extends CriterionTriggerInstance> Criterion<T> decode(CriterionTrigger<T> trigger, JsonElement conditions) {
        return trigger.createCriterion(trigger.codec().parse(JsonOps.INSTANCE, conditions == null ? new JsonObject() : conditions)
                .getOrThrow(IllegalArgumentException::new));
    }

    /** Reads an advancement file; throws when it names an unknown trigger or item. */
    @SuppressWarnings("unchecked")
    public static Advancement fromJson(JsonObject json) {
        // Here show_toast, announce_to_chat and hidden must be present, or getAsBoolean is called
        // on null and throws. Minecraft's DisplayInfo codec treats them as optional, with defaults
        // true, true and false.
        Optional<DisplayInfo> display = Optional.ofNullable(json.getAsJsonObject("display")).map(o -> new DisplayInfo(
                BuiltInRegistries.ITEM.getOptional(Identifier.parse(o.getAsJsonObject("icon").get("id").getAsString())).orElseThrow(),
                ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, o.get("title")).getOrThrow(IllegalArgumentException::new),
                ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, o.get("description")).getOrThrow(IllegalArgumentException::new),
                Optional.ofNullable(o.get("background")).map(b -> Identifier.parse(b.getAsString())),
                AdvancementType.valueOf(o.get("frame").getAsString().toUpperCase(Locale.ROOT)),
                o.get("show_toast").getAsBoolean(), o.get("announce_to_chat").getAsBoolean(), o.get("hidden").getAsBoolean()));
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").asMap().forEach((name, e) -> {
            Identifier id = Identifier.parse(e.getAsJsonObject().get("trigger").getAsString());
            CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getOptional(id)
                    .orElseThrow(() -> new IllegalArgumentException("Unknown trigger " + id));
            criteria.put(name, decode(trigger, e.getAsJsonObject().get("conditions")));
        });
        // Here requirements must be present, because getAsJsonArray gives null when it is absent.
        // Minecraft instead defaults missing requirements to one group per criterion, so every
        // criterion is needed.
        List<List<String>> requirements = new ArrayList<>();
        json.getAsJsonArray("requirements").forEach(r -> requirements.add(r.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList()));
        List<Identifier> recipes = new ArrayList<>();
        if (json.has("rewards") && json.getAsJsonObject("rewards").has("recipes")) {
            json.getAsJsonObject("rewards").getAsJsonArray("recipes").forEach(r -> recipes.add(Identifier.parse(r.getAsString())));
        }
        return new Advancement(Optional.ofNullable(json.get("parent")).map(p -> Identifier.parse(p.getAsString())), display, criteria, requirements, recipes);
    }

    public static class Builder {
        private Optional<Identifier> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private final List<Identifier> recipes = new ArrayList<>();
        private boolean anyOf;

        public static Builder advancement() {
            return new Builder();
        }

        /** A recipe's unlock advancement: under minecraft:recipes/root, done when any one criterion is. */
        public static Builder recipeAdvancement() {
            // Minecraft's recipeAdvancement sets neither this parent nor any-of requirements. Its
            // recipe output adds the parent, and the recipe builder sets the OR strategy,
            // afterwards.
            Builder builder = new Builder().parent(Identifier.withDefaultNamespace("recipes/root"));
            builder.anyOf = true;
            return builder;
        }

        public Builder parent(AdvancementHolder parent) {
            return parent(parent.id());
        }

        public Builder parent(Identifier parent) {
            this.parent = Optional.of(parent);
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, Identifier background, AdvancementType type,
                               boolean showToast, boolean announceChat, boolean hidden) {
            this.display = Optional.of(new DisplayInfo(icon.asItem(), title, description, Optional.ofNullable(background), type, showToast, announceChat, hidden));
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.put(name, criterion) != null) {
                throw new IllegalArgumentException("Duplicate criterion " + name);
            }
            return this;
        }

        /** The recipes the advancement unlocks when done. */
        public Builder rewards(Identifier recipe) {
            recipes.add(recipe);
            return this;
        }

        public AdvancementHolder build(Identifier id) {
            if (criteria.isEmpty()) {
                throw new IllegalStateException("Advancement " + id + " has no criteria");
            }
            List<List<String>> requirements = anyOf ? List.of(List.copyOf(criteria.keySet())) : criteria.keySet().stream().map(List::of).toList();
            return new AdvancementHolder(id, new Advancement(parent, display, new LinkedHashMap<>(criteria), requirements, List.copyOf(recipes)));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, String id) {
            AdvancementHolder holder = build(Identifier.parse(id));
            output.accept(holder);
            return holder;
        }
    }
}
