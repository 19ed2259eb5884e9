package org.syviro.funnypotion.animation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.syviro.funnypotion.FunnyPotion;

/**
 * Holds the Bedrock animations by their names and the geo models by file. Loading the same file
 * again replaces what it gave before; a missing or bad file is logged once and changes nothing.
 */
public class BedrockAnimationManager {
    private static final BedrockAnimationManager INSTANCE = new BedrockAnimationManager();

    private final Map<String, BedrockAnimation> animations = new LinkedHashMap<>();
    private final Map<Identifier, BedrockGeoModel> geoModels = new LinkedHashMap<>();
    /** 每个动画名来自哪个文件 */
    private final Map<String, Identifier> animationSources = new LinkedHashMap<>();
    /** 已记录过失败的文件，避免每帧重试时刷屏 */
    private final Set<Identifier> reportedFailures = new HashSet<>();

    private BedrockAnimationManager() {
    }

    public static BedrockAnimationManager getInstance() {
        return INSTANCE;
    }

    public void loadAnimations(ResourceManager resourceManager, Identifier file) {
        JsonObject root = readJson(resourceManager, file);
        if (root == null || !root.has("animations")) {
            return;
        }
        try {
            Map<String, BedrockAnimation> loaded = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("animations").entrySet()) {
                loaded.put(entry.getKey(), BedrockAnimation.parse(entry.getValue().getAsJsonObject()));
            }
            animations.keySet().removeIf(name -> file.equals(animationSources.get(name)));
            animationSources.values().removeIf(file::equals);
            animations.putAll(loaded);
            for (String name : loaded.keySet()) {
                animationSources.put(name, file);
            }
            FunnyPotion.LOGGER.info("Loaded {} Bedrock animation(s) from {}", loaded.size(), file);
        } catch (RuntimeException e) {
            reportFailure(file, e);
        }
    }

    public void loadGeoModel(ResourceManager resourceManager, Identifier file) {
        JsonObject root = readJson(resourceManager, file);
        if (root == null) {
            return;
        }
        try {
            BedrockGeoModel model = BedrockGeoModel.parse(file, root);
            if (model != null) {
                geoModels.put(file, model);
            }
        } catch (RuntimeException e) {
            reportFailure(file, e);
        }
    }

    public Optional<BedrockAnimation> getAnimation(String animationName) {
        return Optional.ofNullable(animations.get(animationName));
    }

    /** The first loaded geo model; it serves every animation. */
    public Optional<BedrockGeoModel> getFirstGeoModel() {
        return geoModels.values().stream().findFirst();
    }

    private JsonObject readJson(ResourceManager resourceManager, Identifier file) {
        Optional<Resource> resource = resourceManager.getResource(file);
        if (resource.isEmpty()) {
            reportFailure(file, null);
            return null;
        }
        try (Reader reader = resource.get().openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            reportFailure(file, e);
            return null;
        }
    }

    private void reportFailure(Identifier file, Exception e) {
        if (reportedFailures.add(file)) {
            FunnyPotion.LOGGER.warn("Cannot load Bedrock file {}: {}", file, e == null ? "not found" : e.toString());
        }
    }
}
